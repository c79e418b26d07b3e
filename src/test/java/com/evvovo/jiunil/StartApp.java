package com.evvovo.jiunil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.evvovo.jiunil.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host (not a test; run it with mvn test -Dtest=StartApp): the backend
 * replacement, a device location, the splash, then the main screen's texts on standard output and
 * its picture in target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity main = AppDriver.startAtMain();
        View root = main.getWindow().getDecorView();
        ListView list = main.findViewById(R.id.list);
        AppDriver.idleUntil(() -> list.getChildCount() > 0 || main.findViewById(R.id.hint).isShown());
        System.out.println("---- main screen ----\n" + AppDriver.texts(root) + "---------------------");
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
