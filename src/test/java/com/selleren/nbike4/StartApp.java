/*
 * Prepares stations and GPS before any activity exists, builds the splash and advances its looper
 * until it starts the next screen, builds the map activity from that intent, delivers one fix,
 * prints what the activity derived from it, and renders its window to a PNG.
 */
package com.selleren.nbike4;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selleren.nbike4.map.MainActivity;
import com.selleren.nbike4.other.SplashActivity;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): runs the app from its launcher under Robolectric as a phone would, with the
 * station stand-in server serving stubs/stations.json and GPS on, then prints the map screen and
 * writes target/start.png. Not one of the tests; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.serveStations(Paths.get("stubs/stations.json"));
        // Called before either activity is built, as Phone.gpsOn requires; the location service it
        // installs reports GPS as enabled.
        Phone.gpsOn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs main-looper work that falls due within two seconds of fake time; if the splash has
        // started nothing by then, next is null and the next line throws.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opened: " + next.getComponent().getClassName());
        // Built from the splash's own intent, so any extras the splash set reach the map activity.
        MainActivity map = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Phone.fix(32.0094, 118.7381);
        print(map, "empty", map.emptyStationIndexes);
        print(map, "low", map.lowStationIndexes);
        print(map, "normal", map.normalStationIndexes);
        System.out.println("address of the fix: " + map.queryString);
        System.out.println("toasts shown: " + ShadowToast.shownToastCount() + ", latest: "
                + ShadowToast.getTextOfLatestToast());

        View screen = map.getWindow().getDecorView();
        // Takes the decor view's size from setup's layout; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/start.png");
    }

    private static void print(MainActivity map, String group, List<?> indexes) {
        StringBuilder line = new StringBuilder(group + " stations:");
        for (Object index : indexes) {
            // Each index is an Integer row of stationData: for index 3 the line gains row 3's
            // column 1, then columns 5 and 4 as "(c5/c4)". An empty list prints the group label
            // alone.
            String[] station = map.stationData[(Integer) index];
            line.append("  ").append(station[1]).append(" (").append(station[5]).append('/')
                    .append(station[4]).append(')');
        }
        System.out.println(line);
    }
}
