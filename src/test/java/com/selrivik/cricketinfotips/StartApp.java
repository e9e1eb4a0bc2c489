/*
 * Launches the app under Robolectric against StubServer, prints the title, the six buttons' labels
 * and one line per shown match row, then saves a screenshot. It reuses AppJobsTest's helpers to
 * wait for the first list and its logos, and always stops the server, even when a step fails.
 */
package com.selrivik.cricketinfotips;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as its host would (Robolectric is the host here): mvn -q test -Dtest=StartApp,
 * with -Dstub.data=DIR for another data folder. Prints the start screen and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String data = System.getProperty("stub.data");
        // Without -Dstub.data, the sample data folder is served.
        StubServer server = StubServer.start(data == null ? StubServer.SAMPLE_DATA : new File(data));
        try {
            MainActivity activity = AppJobsTest.startWithMatches();
            RecyclerView list = activity.findViewById(R.id.cricrecylcerview);
            // Waits, bounded, for the team logos too, so that the screenshot shows them.
            AppJobsTest.waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.team1logo)).getDrawable() != null);

            System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            StringBuilder buttons = new StringBuilder("Buttons:");
            for (int id : new int[] {R.id.btnmatches, R.id.btnnews, R.id.btnvideos, R.id.btncric, R.id.btnfotbal, R.id.btnkbadi}) {
                buttons.append(" [").append(((TextView) activity.findViewById(id)).getText()).append(']');
            }
            System.out.println(buttons);
            int rows = R.id.cricrecylcerview;
            for (int i = 0; i < list.getChildCount(); i++) {
                // Example line: Row 1: India v Australia, 20 Dec 2026 14:00, with the newline in
                // the time view turned into a space.
                System.out.println("Row " + (i + 1) + ": " + AppJobsTest.rowText(activity, rows, i, R.id.team1)
                        + " v " + AppJobsTest.rowText(activity, rows, i, R.id.team2)
                        + ", " + AppJobsTest.rowText(activity, rows, i, R.id.time).replace('\n', ' '));
            }

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode, set on the class, makes this draw real pixels into the bitmap.
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument 100 has no effect; target must already
                // exist for the file to open.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screen.png");
        } finally {
            server.stop();
        }
    }
}
