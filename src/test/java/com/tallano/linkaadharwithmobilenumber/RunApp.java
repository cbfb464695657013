/*
 * Starts the local catalog server and routes HTTP through it. It then runs StartActivity until its
 * grid has a view for every card and waits about two more seconds for images and animation.
 * Finally it draws the window into a PNG under target. Native graphics mode makes the drawing
 * produce real pixels rather than a blank bitmap.
 */
package com.tallano.linkaadharwithmobilenumber;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import catalog.CatalogServer;

/** The start: the launcher activity run on its host, Robolectric, with the catalog stand-in; saves a picture of its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        HttpServer server = CatalogServer.start(new File("stubs/catalog"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.grid_More_Apps);
        // Stops once the grid has a child view per card, or after 100 rounds (about 5 s of
        // sleeps). Each round also moves the looper clock 20 ms.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getChildCount() < grid.getAdapter().getCount()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Twenty rounds, each of 100 ms real time and 100 ms of looper time, let image loads and
        // posted animations finish before capture.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, in ARGB_8888 full color.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/StartActivity.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop(0);
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
