package com.torbetra.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torbetra.musicplayer.stubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: registers the media-store stand-in, launches
 * the launcher activity on a phone-sized screen, draws its window once and writes it to
 * target/start/home.png. Run it with mvn -q test -Dtest=AppStart; the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The provider is registered before the activity is built, because setup() runs the
        // activity through onCreate, onStart and onResume.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The launcher comes from the manifest's launch intent; if no launcher activity is
        // declared this is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torbetra.musicplayer");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // This runs what the activity posted during setup, so the window is drawn in its settled
        // state.
        shadowOf(activity.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // This needs a laid-out window, because a zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File png = new File("target/start/home.png");
        // The result of mkdirs is not checked; a missing directory surfaces as an exception from
        // FileOutputStream.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png.getAbsolutePath());
    }
}
