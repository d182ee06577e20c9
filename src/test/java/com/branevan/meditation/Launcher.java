/*
 * Boots the app under Robolectric with native graphics, so drawing a view fills a bitmap with real
 * pixels. start opens the activity named by the package manager's launch intent. When the theme
 * property is set, it taps the button whose view id has that name and opens the activity that tap
 * asked to start. launch builds and sets up each activity, draws its window and writes the picture
 * as a PNG.
 */
package com.branevan.meditation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric, its device here: the launcher activity that the manifest names,
 * then, given -Dtheme=gold|fire|sky|earth, a tap on that theme's button and the main screen that
 * opens. Each screen is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Device.start();
        Device.bindService();
        Activity screen = launch(Device.app().getPackageManager().getLaunchIntentForPackage(Device.app().getPackageName()));
        String theme = System.getProperty("theme");
        if (theme != null && !theme.isEmpty()) {
            // getIdentifier turns the property text into a view id; a name with no matching id
            // gives 0.
            Device.tap(screen, screen.getResources().getIdentifier(theme, "id", screen.getPackageName()));
            // Robolectric only records the started intent, so the next screen has to be built from
            // it here.
            launch(shadowOf(Device.app()).getNextStartedActivity());
        }
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Device.idle(1);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by the activity's simple class name, so a later run overwrites the
        // earlier picture.
        File file = new File("target/screens", type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written: " + file);
        return activity;
    }
}
