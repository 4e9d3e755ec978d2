/*
 * Starts the app under Robolectric as a host would, and reports its first screen instead of
 * asserting anything. It binds MusicService so the activity's bind request reaches it, sets the
 * activity up, then gives the main looper and background threads about three seconds. It then
 * renders the window into target/screen.png. It prints each tab's label, the genres, the stations
 * with bitrates, the Now Playing texts, the recordings, and whether the media controller
 * connected.
 */
package in.parmsoft.mal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.audio.TrackInfo;
import in.parmsoft.mal.service.MusicService;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): Robolectric is the host. It binds MusicService for the app, starts
 * MainActivity, saves target/screen.png and prints what each tab shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        // Registers the service's binder for its component, so the activity's bindService connects
        // to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(new Intent()));
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            // 30 rounds of 100 ms looper time plus 100 ms real sleep, about 3 s of each, let
            // network threads finish and their posted results run.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            View decor = activity.getWindow().getDecorView();
            // Native graphics mode makes the decor view draw real pixels into this ARGB_8888
            // bitmap, sized to the decor after setup laid it out.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            for (int i = 0; i < 4; i++) {
                // Each of the four tabs is read as a TextView child of the tab layout.
                System.out.println("Tab " + i + ": " + ((TextView) MainActivity.tabLayout.getChildAt(i)).getText());
            }
            System.out.println("  Genres: " + Arrays.toString(activity.genreAdapter.genres));
            System.out.print("  Stations:");
            for (TrackInfo track : MainActivity.stationList) {
                System.out.print(" [" + track.title + ", " + track.bitrate + " Kbps]");
            }
            System.out.println();
            System.out.println("  Now Playing: " + ((TextView) activity.findViewById(R.id.npStation)).getText()
                    + " / " + ((TextView) activity.findViewById(R.id.npTitle)).getText());
            System.out.println("  Recordings: " + MainActivity.fileNames);
            // A non-null media controller shows the bind completed and the browser connected.
            System.out.println("Service bound: " + (activity.mediaController != null) + "; screenshot: target/screen.png");
        }
    }
}
