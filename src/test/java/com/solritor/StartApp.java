package com.solritor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solritor.app.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start command (see README), not a test: surefire runs it only when it is named with
 * -Dtest=StartApp. It launches HomePageActivity under Robolectric, the app's host here, against the
 * server stand-in of stubs/, waits for the home screen to load from the server, prints what the
 * screen shows and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + AppTestSupport.server().baseUrl());
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.GridViewCategory);
        AppTestSupport.waitUntil(() -> categories.getAdapter() != null
                && categories.getAdapter().getItemCount() > 0);
        // A few frames, so the grid binds its rows and the slider its pages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        View screen = activity.getWindow().getDecorView();
        System.out.println("The home screen shows:");
        print(screen);

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/home-screen.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to " + file.getAbsolutePath());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
