/*
 * Robolectric tests of recording a playing stream to a file, of playing, sending and deleting
 * saved recordings, and of selection mode on the Recordings tab. Recording tests swap in a
 * one-station catalogue whose title names the file, play it and pick Record from the menu. List
 * tests instead write small files into the record directory and reload the list. Results come from
 * toasts, files on disk, the activity's static lists and the chooser intent that sending starts.
 */
package in.parmsoft.mal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import server.RadioServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RecordingsTest extends AppHarness {

    public void record(String station) throws Exception {
        useCatalogue(station);
        play(2, 0);
        // The menu click starts recording the stream that play left running.
        shadowOf(activity).clickMenuItem(R.id.action_record);
    }

    public void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    @Test
    public void aRecordedStreamIsSavedListedAndPlaysFromItsFile() throws Exception {
        record("301$2$2$Short Stream$X$64$500$MU$NA$NA$ML$NA$NA$IN$http://localhost:8080/stream/s?bytes=30000$");
        waitFor("saved", () -> !MainActivity.recording);
        assertEquals("File Saved", ShadowToast.getTextOfLatestToast());
        // All 30000 bytes of the finite stream are written to the station title plus .mp3.
        assertEquals(30000, new File(MainActivity.recordDir, "Short Stream.mp3").length());
        assertEquals(List.of("Short Stream.mp3"), MainActivity.fileNames);
        waitFor("stream ended", () -> !activity.playing);
        // Clearing the log lets the last check show that the recording plays from its file, with
        // no request to the server.
        RadioServer.log.clear();
        // Tapping a Recordings row switches to Now Playing and shows the file name as the station.
        tap(3, R.id.RecListItem, 0, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nowPlayingTab).getVisibility());
        assertEquals("Short Stream.mp3", ((TextView) activity.findViewById(R.id.npStation)).getText().toString());
        waitFor("file played to its end", () -> activity.mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_STOPPED);
        assertTrue("nothing fetched from the server", RadioServer.log.isEmpty());
    }

    @Test
    public void cancelKeepsWhatWasWritten() throws Exception {
        record("302$2$2$Endless$X$64$500$MU$NA$NA$ML$NA$NA$IN$http://localhost:8080/stream/e$");
        File file = new File(MainActivity.recordDir, "Endless.mp3");
        // This stream does not end, so the file keeps growing until the dialog's negative button
        // cancels; what was written stays on disk.
        waitFor("recording", () -> file.length() > 0);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitFor("stopped", () -> !MainActivity.recording);
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);
    }

    @Test
    public void aTitleWithPathPartsIsRefused() throws Exception {
        record("303$2$2$../Escape$X$64$500$MU$NA$NA$ML$NA$NA$IN$http://localhost:8080/stream/x$");
        waitFor("refused", () -> !MainActivity.recording);
        assertEquals("Unable to save", ShadowToast.getTextOfLatestToast());
        // The title starts with ../, so saving is refused and no file appears in the record
        // directory's parent.
        assertFalse(new File(MainActivity.recordDir.getParentFile(), "Escape.mp3").exists());
    }

    public void recordings(String... names) throws Exception {
        for (String name : names) {
            // Each file holds 10 zero bytes; loadRecordings rereads the directory into the list.
            Files.write(new File(MainActivity.recordDir, name).toPath(), new byte[10]);
        }
        activity.loadRecordings();
    }

    public List<String> sent() {
        // Reads the wrapped send intent from the next started activity, which that call consumes,
        // and returns each shared URI's last path segment.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<String> names = new ArrayList<>();
        for (Uri uri : send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            names.add(uri.getLastPathSegment());
        }
        return names;
    }

    @Test
    public void selectedRecordingsAreSentAndDeletedOnlyOnYes() throws Exception {
        recordings("a.mp3", "b.mp3", "c.mp3");
        // A long press enters selection mode, selects its row and shows the delete item; the later
        // tap on row 2 adds c.mp3.
        tap(3, R.id.RecListItem, 0, true);
        assertTrue(MainActivity.selectionMode);
        assertTrue(MainActivity.optionsMenu.findItem(R.id.action_delete).isVisible());
        tap(3, R.id.RecListItem, 2, false);
        ListView rows = (ListView) activity.findViewById(R.id.RecListItem);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.imgRecListSel).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_send);
        assertEquals(List.of("a.mp3", "c.mp3"), sent());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        // No keeps all three files. Yes then deletes the two selected, leaving b.mp3 in the
        // directory, the adapter and fileEntries.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, MainActivity.recordDir.list().length);
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("b.mp3"), List.of(MainActivity.recordDir.list()));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("b.mp3", MainActivity.fileEntries.get(0).fileName);
    }

    @Test
    public void leavingSelectionModeClearsEverySelection() throws Exception {
        String[] names = new String[40];
        for (int i = 0; i < names.length; i++) {
            // 40 files, 10.mp3 to 49.mp3, so that the last row scrolls out of view when the list
            // is at its top.
            names[i] = (10 + i) + ".mp3";
        }
        recordings(names);
        tap(3, R.id.RecListItem, 0, true);
        tap(3, R.id.RecListItem, 39, false);
        // leaving the mode at the top of the list, where the last entry is out of view
        tap(3, R.id.RecListItem, 0, true);
        assertFalse(MainActivity.selectionMode);
        // Re-entering on row 1 must select only 11.mp3, so the earlier selections of 10.mp3 and
        // the off-screen 49.mp3 were cleared.
        tap(3, R.id.RecListItem, 1, true);
        shadowOf(activity).clickMenuItem(R.id.action_send);
        assertEquals(List.of("11.mp3"), sent());
    }
}
