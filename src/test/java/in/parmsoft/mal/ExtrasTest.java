/*
 * Robolectric tests, on top of the app harness, of the equalizer dialog, the sleep timer, the
 * update prompt and the rate-and-share popup. Dialogs are found through Robolectric's list of
 * shown dialogs. Each button click is followed by a looper idle, so the work the click posts has
 * run before the assertions. Equalizer tests first play a station and wait for a non-zero audio
 * session id. They then widen the level range the shadow equalizer reports before driving the
 * sliders.
 */
package in.parmsoft.mal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audio.EqualizerController;
import f.a.a.exoplayer.ExoPlayback;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ExtrasTest extends AppHarness {

    SharedPreferences prefs() {
        // The tests read the activity's default preferences, where the app keeps the band levels,
        // the EQ switch and the popup flags.
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    void playFirstStation() throws Exception {
        play(0, 0);
        // play returns once the stream is playing. This then waits further until ExoPlayback
        // publishes a non-zero audio session id.
        waitFor("stream ready", () -> ExoPlayback.audioSessionId != 0);
    }

    EqualizerController openEqualizer() throws Exception {
        playFirstStation();
        shadowOf(activity).clickMenuItem(R.id.action_equalizer);
        idle();
        // Robolectric's Equalizer reports the level range [0,0]; give it a device's range
        activity.equalizer.minLevel = -1500;
        activity.equalizer.maxLevel = 1500;
        return activity.equalizer;
    }

    /** The newest dialog holding that view: the update prompt may come up at any idle. */
    Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the newest dialog, so a later dialog without the view, such as the
        // update prompt, is passed over. The loop has no lower bound, so some shown dialog must
        // hold the view.
        for (int i = shown.size() - 1; ; i--) {
            if (shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
    }

    void click(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        // Idling after the click lets the dismissal and any posted work run before the caller
        // asserts.
        idle();
    }

    // Equalizer

    @Test
    public void bandSliderSetsTheBandAndItsLabel() throws Exception {
        EqualizerController eq = openEqualizer();
        ((SeekBar) eq.dialogView.findViewById(R.id.slider_2)).setProgress(75);
        // Sliders are numbered from 1 and bands from 0, so slider_2 drives band 1. With the range
        // set above, progress 0 gives -1500 and 75 gives 750, matching -1500 + 75 × 3000 / 100.
        // 750 millibels is 7.5 dB, shown rounded as +8db.
        assertEquals(750, eq.equalizer.getBandLevel((short) 1));
        assertEquals("+8db", ((TextView) eq.dialogView.findViewById(R.id.slider_hdr_2)).getText().toString());
    }

    @Test
    public void okSavesTheBandLevels() throws Exception {
        EqualizerController eq = openEqualizer();
        ((SeekBar) eq.dialogView.findViewById(R.id.slider_1)).setProgress(0);
        click(dialogWith(R.id.switch1), DialogInterface.BUTTON_POSITIVE);
        assertEquals(-1500, prefs().getInt("B1", 0));
        // The default 7 makes an absent key fail, so the four untouched bands must be stored
        // explicitly as 0.
        for (String key : new String[]{"B2", "B3", "B4", "B5"}) {
            assertEquals(0, prefs().getInt(key, 7));
        }
    }

    @Test
    public void switchSavesEqAndEnablesTheEffect() throws Exception {
        EqualizerController eq = openEqualizer();
        // The effect starts disabled. The switch alone, without OK, both stores EQ and enables it.
        assertFalse(eq.equalizer.getEnabled());
        eq.dialogView.findViewById(R.id.switch1).performClick();
        assertTrue(prefs().getBoolean("EQ", false));
        assertTrue(eq.equalizer.getEnabled());
    }

    // Sleep timer

    void setTimer(int id) {
        // Opens the timer menu, checks the radio button with that id in the dialog that holds it,
        // and confirms with OK.
        shadowOf(activity).clickMenuItem(R.id.action_timer);
        idle();
        Dialog d = dialogWith(id);
        ((RadioButton) d.findViewById(id)).setChecked(true);
        click(d, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void timerStopsPlaybackWhenDue() throws Exception {
        playFirstStation();
        setTimer(R.id.timer15m);
        // 15 minutes is 15 × 60 × 1000 = 900000 ms. The stop is posted on the shared main handler
        // as hideRunnable.
        assertEquals(900000, MainActivity.sleepTimerMs);
        assertTrue(MainActivity.mainHandler.hasCallbacks(activity.hideRunnable));
        // Moving the looper clock one second past the delay runs the posted stop; waitFor then
        // lets the player report it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        waitFor("playback stopped", () -> !activity.playing);
        assertEquals(0, MainActivity.sleepTimerMs);
    }

    @Test
    public void aNewTimerReplacesTheOneBefore() {
        setTimer(R.id.timer15m);
        setTimer(R.id.timer30m);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(1));
        // At 15 min 1 s the first timer would have fired. The value is still 1800000, so setting
        // the second timer removed the first. Another 15 minutes, 30 min 1 s in total, passes the
        // second delay and resets the value to 0.
        assertEquals(1800000, MainActivity.sleepTimerMs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(0, MainActivity.sleepTimerMs);
    }

    @Test
    public void clearRemovesTheTimer() {
        setTimer(R.id.timer15m);
        shadowOf(activity).clickMenuItem(R.id.action_timer);
        idle();
        // The timer dialog's negative button clears: it removes the posted runnable and zeroes the
        // stored delay.
        click(dialogWith(R.id.timer15m), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(MainActivity.mainHandler.hasCallbacks(activity.hideRunnable));
        assertEquals(0, MainActivity.sleepTimerMs);
    }

    // Update prompt

    @Test
    public void updatePromptOnlyForANewerVersion() throws Exception {
        // the server's message file names version 2; the app is version 1
        waitFor("message loaded", () -> activity.messageLoader.getStatus() == AsyncTask.Status.FINISHED
                && ShadowDialog.getLatestDialog() != null);
        assertEquals("New Version Available", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=in.parmsoft.mal",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        int shown = ShadowDialog.getShownDialogs().size();
        // A message naming version 1 must add no dialog. The sleep and idle give any posted dialog
        // time to appear before the count is compared.
        activity.messageLoader.msgLine1 = "1";
        activity.messageLoader.onPostExecute("bye");
        Thread.sleep(200);
        idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    // Rate and share offer

    @Test
    public void rateThenShareThenOkStoresTheOffer() throws Exception {
        // Tapping genre row 22 leaves the rate-and-share popup showing.
        tap(0, R.id.genreList, 22, false);
        Dialog popup = activity.popup;
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.rateBtn).performClick();
        assertEquals("Y", prefs().getString("PART1", "N"));
        // Rating alone sets PART1 but leaves updateKey unset; updateKey turns Y once sharing also
        // sets PART2.
        assertFalse(prefs().contains(activity.updateKey));
        popup.findViewById(R.id.shareBtn).performClick();
        assertEquals("Y", prefs().getString("PART2", "N"));
        assertEquals("Y", prefs().getString(activity.updateKey, "N"));
        popup.findViewById(R.id.okBtn).performClick();
        assertFalse(popup.isShowing());
        // OK dismisses the popup and stores OFFER as Y.
        assertEquals("Y", prefs().getString("OFFER", "N"));
    }

    @Test
    public void missingWhatsAppShowsMessage33() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // installed activity handles, so the share finds no app to send to.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.showRatePopup();
        activity.popup.findViewById(R.id.shareBtn).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("WhatsApp is not installed", shadowOf(d).getMessage().toString());
        // The failed share leaves PART2 unset, and OK on the message dialog closes it.
        assertFalse(prefs().contains("PART2"));
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
    }
}
