/*
 * Checks the activity as AppHarness leaves it after start-up. The tab strip's first four children
 * read Genres, Stations, Now Playing and Recordings in that order. The genre list holds 24 rows
 * with Hindi first, the now-playing tab view is GONE, a media controller exists and the
 * interstitial ad is ready.
 */
package in.parmsoft.mal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppHarness {

    @Test
    public void startShowsFourTabsAndTheGenresWithTheServiceBoundAndAdsReady() {
        String[] names = {"Genres", "Stations", "Now Playing", "Recordings"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) MainActivity.tabLayout.getChildAt(i)).getText().toString());
        }
        ListView genres = (ListView) activity.findViewById(R.id.genreList);
        // A miscount here fails before the row check. getChildAt(0) below is the first laid-out
        // row, which is row 0 only while the list is unscrolled.
        assertEquals(24, genres.getAdapter().getCount());
        assertEquals("Hindi", ((TextView) genres.getChildAt(0).findViewById(R.id.genre_list_itmtxt)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.nowPlayingTab).getVisibility());
        assertNotNull(activity.mediaController);
        assertTrue(activity.interstitialAd.isReady());
    }
}
