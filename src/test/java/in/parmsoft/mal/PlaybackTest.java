/*
 * Robolectric tests of the path from a station tap to the service's player. They check results
 * through the activity's media controller, the service's foreground notification and the request
 * log of the local radio server. Each test plays a catalogue entry through the harness, sometimes
 * after swapping in a one-station catalogue. It then drives pause, focus changes, noisy
 * broadcasts, errors or a stream's end. Each logged request line holds the path, whether ICY
 * metadata was asked for and the user agent, which requested matches by prefix.
 */
package in.parmsoft.mal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import server.RadioServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PlaybackTest extends AppHarness {

    public int state() {
        // Reads the state the session published through the activity's media controller, not a
        // field of the player.
        return activity.mediaController.getPlaybackState().getState();
    }

    public boolean requested(String line) {
        // Holds the log's monitor while streaming over it, as server threads may append lines
        // meanwhile.
        synchronized (RadioServer.log) {
            return RadioServer.log.stream().anyMatch(l -> l.startsWith(line));
        }
    }

    @Test
    public void eachStreamTypePlaysThroughItsSourceInTheForeground() throws Exception {
        play(2, 0);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        // The service runs in the foreground under notification id 412, with the station name as
        // its title.
        assertEquals(412, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Malayalam Melody", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // The first source asks the server for ICY metadata.
        assertTrue(requested("/stream/ml1 icy=true"));
        // a second tap switches to the OkHttp station
        tap(1, R.id.list, 1, false);
        waitFor("switched", () -> requested("/stream/ml2 icy=false ua=okhttp/") && activity.playing);
        assertEquals("Kerala Talk", ((TextView) activity.findViewById(R.id.npStation)).getText().toString());
        play(3, 0);
        // Genre 3's first station uses the third source type, whose requests carry the JDK's
        // default Java user agent.
        assertTrue(requested("/stream/tl1 icy=false ua=Java"));
    }

    @Test
    public void anIcyTitleReachesNowPlayingAndPauseAndPlayToggle() throws Exception {
        play(2, 0);
        // The stream's ICY title shows both in Now Playing and as the notification text.
        waitFor("stream title shown", () -> ((TextView) activity.findViewById(R.id.npTitle)).getText().toString().equals("Morning Raga - Live"));
        assertEquals("Morning Raga - Live", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));
        // A click while playing pauses at once and relabels the button Play.
        activity.findViewById(R.id.playPause).performClick();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        assertEquals("Play", ((TextView) activity.findViewById(R.id.playPause)).getText().toString());
        // the player's own report of the pause keeps it paused
        idle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        activity.findViewById(R.id.playPause).performClick();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
    }

    @Test
    public void aFiniteStreamEndsStoppedAndOutOfTheForeground() throws Exception {
        // Catalogue fields are separated by $, with the stream URL last; the bytes parameter makes
        // the stream finite.
        useCatalogue("301$2$2$Short Stream$X$64$500$MU$NA$NA$ML$NA$NA$IN$http://localhost:8080/stream/end?bytes=30000$");
        play(2, 0);
        waitFor("stopped", () -> state() == PlaybackStateCompat.STATE_STOPPED);
        // The stream's end stops the session, leaves the foreground and resets playMode to 0.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(0, MainActivity.playMode);
    }

    @Test
    public void aSourceErrorReachesOnPlayerError() throws Exception {
        useCatalogue("302$2$2$Gone Station$X$64$500$MU$NA$NA$ML$NA$NA$IN$http://localhost:8080/missing.mp3$");
        listGenre(2);
        // as a station tap does, without letting the looper deliver the error before the spy listens
        activity.playStation(0);
        List<ExoPlaybackException> errors = new ArrayList<>();
        // A dynamic proxy serves as the listener: every method returns null, and only
        // onPlayerError adds its exception to errors.
        service.playback.player.addListener((Player.EventListener) Proxy.newProxyInstance(Player.EventListener.class.getClassLoader(), new Class<?>[]{Player.EventListener.class},
                (proxy, method, args) -> method.getName().equals("onPlayerError") && errors.add((ExoPlaybackException) args[0]) ? null : null));
        waitFor("error reported", () -> !errors.isEmpty());
        // The server's 404 reaches the listener as a source error whose cause names the status,
        // and the session moves to STATE_ERROR.
        assertEquals(ExoPlaybackException.TYPE_SOURCE, errors.get(0).type);
        assertEquals("HTTP 404", errors.get(0).cause.getMessage());
        assertEquals(PlaybackStateCompat.STATE_ERROR, state());
        assertEquals("Play", ((TextView) activity.findViewById(R.id.playPause)).getText().toString());
    }

    @Test
    public void audioFocusAndNoisyPauseResumeAndRelease() throws Exception {
        play(2, 0);
        AudioManager.OnAudioFocusChangeListener focus = service.playback.focusListener;
        // Transient loss pauses and regaining focus resumes, both at once through the service's
        // stored listener.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // noisy again while paused must not start playback
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // a pause while paused resumes, with the noisy receiver back
        activity.mediaController.getTransportControls().pause();
        idle();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        // Permanent loss stops playback and releases the player, leaving the field null.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state());
        assertNull(service.playback.player);
    }

    @Test
    public void aTapPastEightMinutesShowsTheInterstitialThenPlays() throws Exception {
        activity.askRate = false;
        // 481000 ms is 8 min 1 s, one second past the eight-minute gap; askRate false keeps the
        // rate popup from interfering.
        MainActivity.lastTimestamp = System.currentTimeMillis() - 481000;
        play(2, 0);
        // A shown interstitial is no longer ready, and the tap resets lastTimestamp to the current
        // time.
        assertFalse("the ad was shown", activity.interstitialAd.isReady());
        assertTrue(System.currentTimeMillis() - MainActivity.lastTimestamp < 60000);
        // within eight minutes the next tap plays at once and the ad is not used
        activity.interstitialAd.load();
        tap(1, R.id.list, 1, false);
        waitFor("switched", () -> requested("/stream/ml2") && activity.playing);
        // The reloaded ad is still ready, so the second tap played without using it.
        assertTrue(activity.interstitialAd.isReady());
    }
}
