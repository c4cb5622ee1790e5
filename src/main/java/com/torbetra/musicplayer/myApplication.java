/*
 * Holds application-wide state that activities reach by casting getApplicationContext(): a
 * DGSMMuzikService reference, its ServiceConnection and a bound flag, all set and read through
 * accessors. Binding happens outside this class; it only stores these pieces and can unbind with
 * them. A counter throttles how often tamekranreklam requests an interstitial ad.
 */
package com.torbetra.musicplayer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class myApplication extends Application {

    private DGSMMuzikService mServ;
    private ServiceConnection Scon;
    private boolean mIsBound = false;


    public void setmServ(DGSMMuzikService mServ){
        this.mServ=mServ;
    }
    public DGSMMuzikService getmServ(){
        return this.mServ;
    }

    public ServiceConnection getScon(){
        return this.Scon;
    }
    public void setScon(ServiceConnection s){
        this.Scon=s;

    }

    public boolean ismIsBound(){
        return mIsBound;
    }
    public void setmIsBound(boolean b){
        this.mIsBound=b;
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Unbinds only while the flag says bound, then clears it, so a second call does nothing; Scon
     * must be the connection that was used to bind.
     */
    public void doUnbindService() {
        if(mIsBound)
        {
            // Detach our existing connection.
            unbindService(Scon);
            this.mIsBound = false;

        }
    }
    /**
     * Matches by fully qualified class name against the services ActivityManager reports as
     * running; Integer.MAX_VALUE asks for the whole list.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    private int tamekranreklamsayisi=0;
    public int getTamekranreklamsayisi(){
        return this.tamekranreklamsayisi;
    }
    public void TamEkranReklamSayisiArttir(){
        tamekranreklamsayisi++;
    }


    /**
     * The counter starts at 0 and is checked before it is incremented, so the ad is requested on
     * the 1st, 6th and 11th call, and so on. show() runs only from onAdLoaded, so the ad appears
     * after loading finishes and never if loading fails.
     */
    public void tamekranreklam(Context ctx ){

        // show an interstitial ad on every fifth call
        if(getTamekranreklamsayisi()%5==0) {
            final InterstitialAd interstitial = new InterstitialAd(ctx);
            interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
            AdRequest.Builder adbld = new AdRequest.Builder();
            adbld.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
            adbld.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequestInterstitialAd = adbld.build();
            interstitial.loadAd(adRequestInterstitialAd);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitial.show();
                }

            });
        }
        TamEkranReklamSayisiArttir();
    }


}
