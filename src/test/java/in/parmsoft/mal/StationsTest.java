/*
 * Drives the station list through the UI: tapping genres, starring the playing station, the
 * favourites menu, the search dialog and a broken catalogue. Each test compares
 * MainActivity.stationList with an expected list of titles. titles() appends a star to favourites,
 * so one equals check covers names, order and marks together. Search and favourites results arrive
 * later, so those tests poll with waitFor instead of asserting at once. The last test points
 * RadioServer.data at a temporary folder to serve malformed list files.
 */
package in.parmsoft.mal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.audio.TrackInfo;
import server.RadioServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StationsTest extends AppHarness {

    /**
     * Reads the static stationList as soon as listGenre returns, with no polling.
     */
    public List<String> listed(int genre) throws Exception {
        listGenre(genre);
        return titles();
    }

    /**
     * A favourite "Kerala Talk" becomes "Kerala Talk*", and a plain station keeps its bare title.
     */
    public List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (TrackInfo track : MainActivity.stationList) {
            titles.add(track.title + (track.favorite ? "*" : ""));
        }
        return titles;
    }

    /**
     * Assumes the newest dialog is the one this menu click opened, and that its custom view is the
     * EditText itself.
     */
    public void search(String key) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_search);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(key);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aGenreTapListsThatGenresStationsFromItsListFile() throws Exception {
        assertEquals(List.of("Malayalam Melody", "Kerala Talk"), listed(2));
        ListView rows = (ListView) activity.findViewById(R.id.list);
        assertEquals("Malayalam Melody", ((TextView) rows.getChildAt(0).findViewById(R.id.item)).getText().toString());
        assertEquals("128 Kbps", ((TextView) rows.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        MainActivity.tabLayout.getTabAt(0).select();
        idle();
        ListView genres = (ListView) activity.findViewById(R.id.genreList);
        // getChildAt counts visible rows only, so the first visible position is subtracted to
        // reach genre 2's row if the list has scrolled.
        TextView genreName = (TextView) genres.getChildAt(2 - genres.getFirstVisiblePosition()).findViewById(R.id.genre_list_itmtxt);
        // Genre 2, the one tapped, shows in bold after returning to the Genres tab.
        assertEquals(Typeface.BOLD, genreName.getTypeface().getStyle());
        // genres past 10 read the second list
        assertEquals(List.of("Kolkata Beats", "Bangla Talk"), listed(11));
    }

    @Test
    public void theStarMarksTheStationAndFavouritesKeepItWhileItsIdComesBack() throws Exception {
        listGenre(2);
        tap(1, R.id.list, 1, false);
        waitFor("playing", () -> activity.playing);
        MainActivity.tabLayout.getTabAt(2).select();
        activity.findViewById(R.id.favButton).performClick();
        // Only Kerala Talk gains the star, so the button acts on the station that is playing.
        assertEquals(List.of("Malayalam Melody", "Kerala Talk*"), titles());
        shadowOf(activity).clickMenuItem(R.id.action_fav);
        // The favourites menu leaves only starred stations in the list.
        waitFor("favourites listed", () -> titles().equals(List.of("Kerala Talk*")));
        // Relisting genre 2 keeps the star.
        assertEquals(List.of("Malayalam Melody", "Kerala Talk*"), listed(2));
        // the second list has no station 105, so the reload drops the mark
        listGenre(11);
        assertEquals(List.of("Malayalam Melody", "Kerala Talk"), listed(2));
    }

    @Test
    public void aOneCharacterSearchKeepsTheGenreAndALongerOneSearchesAll() throws Exception {
        listGenre(4);
        // Malayalam Melody belongs to genre 2, so getting it back while genre 4 is listed shows
        // that a two-letter key searches every genre.
        search("ma");
        waitFor("all matches", () -> titles().equals(List.of("Malayalam Melody", "Marathi Mann")));
        // One letter stays inside genre 4: Malayalam Melody also contains "a" but is not expected
        // here.
        search("a");
        waitFor("the genre's matches", () -> titles().equals(List.of("Tamil Beats", "Chennai Classic")));
    }

    @Test
    public void noMatchShowsTheEmptyDialog() throws Exception {
        listGenre(4);
        search("zzz");
        // String.valueOf turns a missing message into "null" rather than throwing, so the wait
        // keeps polling until the dialog appears.
        waitFor("empty dialog", () -> "No stations found".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        // An empty result also empties the list instead of keeping genre 4's stations.
        assertTrue(titles().isEmpty());
    }

    @Test
    public void aBadCatalogueLeavesTheTableAndFavouritesAsTheyWere() throws Exception {
        listGenre(2);
        // Kerala Talk shows starred below, which ties it to id 105.
        activity.dbHelper.updateFavorite("105", "Y");
        File dir = Files.createTempDirectory("data").toFile();
        String line = "101$0$1$Other$X$1$1$MU$NA$NA$ML$NA$NA$IN$x$\n";
        // An HTML first line stands in for an error page served in place of the catalogue.
        Files.writeString(new File(dir, "list1.txt").toPath(), "<html>\n" + line);
        RadioServer.data = dir;
        assertEquals(List.of("Malayalam Melody", "Kerala Talk*"), listed(2));
        // After the failed reload the helper is not left marked as updating.
        assertFalse(activity.dbHelper.updating);
        // an insert that fails part way, here on a repeated id, rolls the whole reload back
        Files.writeString(new File(dir, "list1.txt").toPath(), "$\n" + line + line);
        assertEquals(List.of("Malayalam Melody", "Kerala Talk*"), listed(2));
        assertFalse(activity.dbHelper.updating);
    }
}
