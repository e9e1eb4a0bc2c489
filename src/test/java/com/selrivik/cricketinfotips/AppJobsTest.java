/*
 * Robolectric tests that drive MainActivity and the detail screens end to end over HTTP. Each test
 * starts StubServer on the sample data folder and stops it afterwards; answerAll instead points
 * the app's requests at a raw HttpServer with one fixed reply. Because Volley posts its results to
 * the main looper, waitFor repeatedly idles that looper until a condition holds, and the row and
 * tap helpers then read or click the laid-out RecyclerView children. The expected team names,
 * titles and URLs are values the sample data must contain.
 */
package com.selrivik.cricketinfotips;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The app's jobs, from MainActivity through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    private StubServer server;
    /**
     * Set only by answerAll; stopServer stops it when present.
     */
    private HttpServer raw;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.SAMPLE_DATA);
    }

    @After
    public void stopServer() {
        server.stop();
        if (raw != null) {
            raw.stop(0);
        }
    }

    /** Swaps the stand-in for a server that answers every request with status and body after delayMs. */
    private void answerAll(int status, String body, long delayMs) throws Exception {
        // The stub is stopped so that only raw answers from now on.
        server.stop();
        // Port 0 lets the system pick a free port, which is read back below with getAddress.
        raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        raw.createContext("/", exchange -> {
            try {
                // The delay holds every reply back, so a test can act while a request is still
                // pending.
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For an empty body the length is 0, which HttpServer treats as chunked encoding with
            // no data, so the reply is the status plus an empty body.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        raw.start();
        // Only the proxy port changes, so this relies on http.proxyHost already naming this
        // machine; the app's HTTP connections then reach raw whatever host their URLs name.
        System.setProperty("http.proxyPort", String.valueOf(raw.getAddress().getPort()));
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten seconds; each round idles the main looper so that
        // posted responses and their UI updates run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that became true in the last round
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The text of view id in row position of the list whose id is listId. */
    static String rowText(MainActivity activity, int listId, int position, int id) {
        RecyclerView list = activity.findViewById(listId);
        // getChildAt counts laid-out rows, not adapter positions, so position only works for rows
        // on screen.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    static boolean rowsShown(MainActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // The list is null until the fragment holding it has built its view.
        return list != null && list.getChildCount() > 0;
    }

    static MainActivity startWithMatches() throws InterruptedException {
        // setupActivity runs create, start and resume, which adds Homefragment and starts its
        // load.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> rowsShown(activity, R.id.cricrecylcerview));
        return activity;
    }

    private static void tapSport(MainActivity activity, int buttonId, String firstTeam) throws InterruptedException {
        activity.findViewById(buttonId).performClick();
        // The first-row check matters because the previous sport's rows stay shown until the new
        // reply replaces them.
        waitFor(() -> rowsShown(activity, R.id.cricrecylcerview)
                && rowText(activity, R.id.cricrecylcerview, 0, R.id.team1).equals(firstTeam));
    }

    /** Taps the first row of list and returns the intent of the screen that it opened. */
    private static Intent tapFirstRow(MainActivity activity, int listId, int cardId, Class<?> screen) {
        RecyclerView list = activity.findViewById(listId);
        list.getChildAt(0).findViewById(cardId).performClick();
        // Robolectric records the started intent instead of launching it, so callers build the
        // screen from it themselves.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Cricdetails openFirstMatch(MainActivity activity) {
        Intent intent = tapFirstRow(activity, R.id.cricrecylcerview, R.id.mainviewholder, Cricdetails.class);
        return Robolectric.buildActivity(Cricdetails.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startListsCricketMatchesWithDateAndTime() throws Exception {
        MainActivity activity = startWithMatches();
        RecyclerView list = activity.findViewById(R.id.cricrecylcerview);
        // The sample data must give exactly two cricket matches.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("India", rowText(activity, R.id.cricrecylcerview, 0, R.id.team1));
        assertEquals("Australia", rowText(activity, R.id.cricrecylcerview, 0, R.id.team2));
        // Date and time share one view, joined by a newline.
        assertEquals("20 Dec 2026\n14:00", rowText(activity, R.id.cricrecylcerview, 0, R.id.time));
        assertEquals("England", rowText(activity, R.id.cricrecylcerview, 1, R.id.team1));
        // The loading dialog must be dismissed once the list is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreachableServerToastsVolleyErrorAndClosesDialog() throws Exception {
        // With nothing listening, Volley fails with NoConnectionError; its toString adds the cause
        // after the class name, hence startsWith.
        server.stop();
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bodyThatIsNotJsonClosesDialog() throws Exception {
        // A 200 reply that is not JSON: only the dialog closing is checked.
        answerAll(200, "<html><body>Bad Gateway</body></html>", 0);
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failureAfterLeavingScreenIsIgnored() throws Exception {
        // Every reply fails with 500 after one second, long enough for the steps below to happen
        // while requests are pending.
        answerAll(500, "", 1000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Turning the screen while matches load leaves the first Homefragment's request pending.
        controller.recreate();
        // The restored Homefragment makes its own request; only one toast is expected, since the
        // first fragment's failure arrives when it has no activity.
        waitFor(() -> ShadowToast.shownToastCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        MainActivity activity = controller.get();
        activity.findViewById(R.id.btnvideos).performClick();
        // Videos is replaced by News before its own delayed failure arrives, so the one further
        // toast expected comes from NewsFragment.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btnnews).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // A ServerError carries no message, so its toString is just the class name.
        assertEquals("com.android.volley.ServerError", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void footballButtonLoadsFootballAndTakesSelectedColour() throws Exception {
        MainActivity activity = startWithMatches();
        tapSport(activity, R.id.btnfotbal, "Barcelona");
        assertEquals("Chelsea", rowText(activity, R.id.cricrecylcerview, 1, R.id.team2));
        // The tapped sport takes the light colour and the others the strong one.
        assertEquals(Color.parseColor("#ef9a9a"),
                ((ColorDrawable) activity.findViewById(R.id.btnfotbal).getBackground()).getColor());
        assertEquals(Color.parseColor("#f44336"),
                ((ColorDrawable) activity.findViewById(R.id.btncric).getBackground()).getColor());
    }

    @Test
    public void sportWithoutMatchesEmptiesListAndToastsServerMessage() throws Exception {
        server.stop();
        // A data folder whose matches.json holds a single cricket match, so kabadi has none.
        File data = Files.createTempDirectory("stub").toFile();
        Files.writeString(new File(data, "matches.json").toPath(),
                "[{\"match_type\":\"cricket\",\"team1\":\"Kenya\",\"team2\":\"Oman\"}]");
        server = StubServer.start(data);
        MainActivity activity = startWithMatches();
        activity.findViewById(R.id.btnkbadi).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No kabadi matches found", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.cricrecylcerview);
        // The list is emptied, not left showing the previous sport's rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingMatchOpensItsDetails() throws Exception {
        Cricdetails details = openFirstMatch(startWithMatches());
        assertEquals("India", text(details, R.id.team1));
        assertEquals("Australia", text(details, R.id.team2));
        assertEquals("India News And Performance", text(details, R.id.team1news));
        assertEquals("Flat deck, good for batting.", text(details, R.id.pitchreport_detail));
        assertEquals("C: Kohli, VC: Smith", text(details, R.id.cvc_for_small_detail));
        assertEquals("Possible Playing 11", text(details, R.id.posibleplaying11));
        // Cricket keeps the pitch report visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.pitchreport).getVisibility());
    }

    @Test
    public void footballHidesPitchReportAndKabadiReadsPlaying7() throws Exception {
        MainActivity activity = startWithMatches();
        tapSport(activity, R.id.btnfotbal, "Barcelona");
        Cricdetails football = openFirstMatch(activity);
        // Football hides both pitch report views but keeps the eleven-player label; kabadi changes
        // it to seven.
        assertEquals(View.GONE, football.findViewById(R.id.pitchreport).getVisibility());
        assertEquals(View.GONE, football.findViewById(R.id.pitchreport_detail).getVisibility());
        assertEquals("Possible Playing 11", text(football, R.id.posibleplaying11));

        tapSport(activity, R.id.btnkbadi, "Patna");
        Cricdetails kabadi = openFirstMatch(activity);
        assertEquals(View.GONE, kabadi.findViewById(R.id.pitchreport).getVisibility());
        assertEquals("Possible Playing 7", text(kabadi, R.id.posibleplaying11));
    }

    @Test
    public void videosListAndOpenInPlayer() throws Exception {
        MainActivity activity = startWithMatches();
        activity.findViewById(R.id.btnvideos).performClick();
        waitFor(() -> rowsShown(activity, R.id.videosrecylceview));
        assertEquals("India v Australia: highlights", rowText(activity, R.id.videosrecylceview, 0, R.id.videotitle));
        assertEquals("Fantasy picks for the weekend", rowText(activity, R.id.videosrecylceview, 1, R.id.videotitle));

        Intent intent = tapFirstRow(activity, R.id.videosrecylceview, R.id.videoview, VideoDetails.class);
        VideoDetails details = Robolectric.buildActivity(VideoDetails.class, intent).setup().get();
        assertEquals("India v Australia: highlights", text(details, R.id.title));
        VideoView player = details.findViewById(R.id.player);
        // The player's URI is the upload_images base plus the video's file name; the shadow
        // reports it without playing anything.
        assertEquals("http://api.example/cricket/upload_images/highlights.mp4",
                shadowOf(player).getVideoURIString());
    }

    @Test
    public void newsListAndOpenInDetails() throws Exception {
        MainActivity activity = startWithMatches();
        activity.findViewById(R.id.btnnews).performClick();
        waitFor(() -> rowsShown(activity, R.id.newsrecylceview));
        assertEquals("Bumrah fit for the final", rowText(activity, R.id.newsrecylceview, 0, R.id.newstitle));
        assertEquals("Madrid name new captain", rowText(activity, R.id.newsrecylceview, 1, R.id.newstitle));

        Intent intent = tapFirstRow(activity, R.id.newsrecylceview, R.id.newsview, NewsDetails.class);
        NewsDetails details = Robolectric.buildActivity(NewsDetails.class, intent).setup().get();
        assertEquals("Bumrah fit for the final", text(details, R.id.title));
        assertEquals("The pacer passed his fitness test and is in the squad.", text(details, R.id.description));
    }
}
