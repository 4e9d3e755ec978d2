package in.parmsoft.mal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import in.parmsoft.mal.service.MusicService;
import server.RadioServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the server stand-in, then the app as its host does: MusicService bound for the
 * activity's browser, MainActivity set up. The activity's statics are reset between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    public MusicService service;
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // The server is static and outlives each test. A second start on the same port throws
        // BindException, which here means it is already running.
        try {
            RadioServer.start(8080);
        } catch (BindException e) {
            // already serving
        }
        // The data folder is reset because useCatalogue points the server elsewhere for single
        // tests.
        RadioServer.data = new File("stubs/server/data");
        RadioServer.log.clear();
        // MainActivity's statics survive from one test to the next in the same JVM, so each is
        // reset before the activity is built.
        MainActivity.stationList.clear();
        MainActivity.stationIds.clear();
        MainActivity.currentStation = new MainActivity.Station();
        MainActivity.playMode = 0;
        MainActivity.genreIndex = -1;
        MainActivity.recording = false;
        MainActivity.selectionMode = false;
        MainActivity.sleepTimerMs = 0;
        // With the timestamp at now, a tap falls within eight minutes and plays without the
        // interstitial.
        MainActivity.lastTimestamp = System.currentTimeMillis();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(MusicService.class);
        // The binding must be registered before setup(), because the activity binds the service
        // while it is being set up.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopApp() {
        controller.close();
        service.onDestroy();
    }

    /** Taps a genre and waits for the Stations tab to list its stations. */
    public void listGenre(int genre) throws Exception {
        // The list is cleared first so that the wait sees the new genre's stations and not the
        // ones from before.
        MainActivity.stationList.clear();
        tap(0, R.id.genreList, genre, false);
        waitFor("stations listed", () -> !MainActivity.stationList.isEmpty() && activity.findViewById(R.id.stationsTab).getVisibility() == View.VISIBLE);
    }

    /** Taps a genre, then a station, and waits until its stream has started. */
    public void play(int genre, int position) throws Exception {
        listGenre(genre);
        // This counts the streams opened so far. Waiting for a higher count proves that a new
        // stream started, even when one was already playing.
        int streams = service.playback.bandwidthMeter.streamCount;
        tap(1, R.id.list, position, false);
        waitFor("playing", () -> activity.playing && service.playback.bandwidthMeter.streamCount > streams);
    }

    /** Serves a first catalogue of one station line instead of the stand-in's data. */
    public void useCatalogue(String station) throws IOException {
        File dir = Files.createTempDirectory("data").toFile();
        Files.copy(new File("stubs/server/data/titles.txt").toPath(), new File(dir, "titles.txt").toPath());
        Files.writeString(new File(dir, "list1.txt").toPath(), "$\n" + station + "\n");
        RadioServer.data = dir;
    }

    public void idle() {
        // Runs 20 ms of main-looper time, enough for the posts that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets background threads and the main looper run until the condition holds (10 s at most). */
    public void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // This allows at most 200 rounds of 50 ms, or 10 s. The looper is idled each round because
        // results posted from other threads land only when it runs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The condition is checked once more so that a timeout fails with the given description.
        assertTrue(what, condition.getAsBoolean());
    }

    /** Shows the tab and taps (or long-presses) the row at that position of its list. */
    public void tap(int tab, int listId, int position, boolean longPress) {
        // past the double-tap timeout, so that each tap counts as a single tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity.tabLayout.getTabAt(tab).select();
        ListView list = (ListView) activity.findViewById(listId);
        // Scrolling first puts the row on screen. The child index is relative to the first visible
        // row: for example, position 39 with row 30 at the top is child 9.
        list.setSelection(position);
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share this downTime, which makes them one gesture.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding past the long-press timeout plus a margin lets the long-press fire before
            // the finger is lifted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
