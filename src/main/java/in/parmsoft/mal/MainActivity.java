/*
 * Runs the radio screen. onCreate builds the tab bar, the genre list and the player buttons,
 * connects to MusicService through a media browser and starts loading the server's message file. A
 * genre tap or a menu item runs GenreTask, which refills the static station lists through dbHelper
 * and then shows the Stations tab. playStation copies a row of rs_tb into currentStation and
 * tunerPath, then asks the service to play through skipToQueueItem, and PlaybackListener mirrors
 * the service's state back into the Now Playing views. Recordings are files in recordDir that
 * loadRecordings lists again when a recording ends with needsRefresh set.
 */
package in.parmsoft.mal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubInterstitial;

import app.audio.AdInitListener;
import app.audio.ConfirmDismissListener;
import app.audio.DismissListener;
import app.audio.DownloadTask;
import app.audio.EqualizerController;
import app.audio.GenreListAdapter;
import app.audio.IcyMetadataParser;
import app.audio.OfferClickListener;
import app.audio.PopupDismissListener;
import app.audio.RateClickListener;
import app.audio.RecordDbHelper;
import app.audio.RecordDeleteListener;
import app.audio.RecordItem;
import app.audio.RecordListAdapter;
import app.audio.RecyclerTapListener;
import app.audio.ShareClickListener;
import app.audio.SleepTimerDialog;
import app.audio.SongListAdapter;
import app.audio.Tab1Fragment;
import app.audio.Tab3Fragment;
import app.audio.TrackInfo;
import app.audio.UpdateCheckTask;
import f.a.a.exoplayer.ExoPlayback;
import f.a.a.mediasession.MediaBrowserManager;
import in.parmsoft.mal.service.MusicService;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The main screen: four tabs (Genres, Stations, Now Playing, Recordings), the options menu, and the
 * client side of MusicService. Lists and the current station are static so the adapters, fragments
 * and tasks reach them.
 */
public class MainActivity extends Activity implements MoPubInterstitial.InterstitialAdListener {

    /**
     * Set in onCreate; IcyHttpSource reads its playing flag through it.
     */
    public static MainActivity instance;
    /**
     * Lets code without an activity, such as UpdateAcceptListener, start activities.
     */
    public static Context appContext;
    /**
     * Filled by playStation and read by MusicService for the address, title and recording file
     * name.
     */
    public static Station currentStation = new Station();
    public static ArrayList<TrackInfo> stationList = new ArrayList<>();
    /**
     * playStation looks up a station's rsid here by the list position tapped; GenreTask clears
     * both lists before queryList refills them.
     */
    public static ArrayList<Integer> stationIds = new ArrayList<>();
    /**
     * fileEntries and fileNames are rebuilt together by loadRecordings in sorted file order.
     */
    public static ArrayList<RecordItem> fileEntries = new ArrayList<>();
    public static ArrayList<String> fileNames = new ArrayList<>();
    public static SongListAdapter stationAdapter;
    public static RecordListAdapter recordAdapter;
    public static TabLayout tabLayout;
    public static Menu optionsMenu;
    public static Handler mainHandler;
    public static IcyMetadataParser titleHelper = new IcyMetadataParser();
    public static File recordDir;
    /**
     * The address MusicService parses for the next station; playStation copies currentStation.url
     * into it.
     */
    public static String tunerPath = "";
    /**
     * Read by MusicService when it receives id -2, to show the stream's artist and title.
     */
    public static String tempArtist = "";
    public static String tempTitle = "";
    // 0 nothing playing, 1 or 2 a station plays, 7 a recording plays
    public static int playMode = 0;
    /**
     * -1 until a genre is tapped; search runs GenreTask on this group, so a search before any tap
     * passes -1.
     */
    public static int genreIndex = -1;
    /**
     * The list position played once an interstitial is dismissed.
     */
    public static int pendingPosition = 0;
    public static int playingRow = 0;
    // the sleep timer's length in ms, 0 when no timer is set
    public static long sleepTimerMs = 0;
    public static long sleepTimerSetAt = 0;
    public static long lastTimestamp = 0;
    /**
     * Stops a second DownloadTask from starting while one runs; the task's onPostExecute clears
     * it.
     */
    public static boolean recording = false;
    public static boolean selectionMode = false;

    /**
     * Assigned by onControllerCreated once the browser connects, so it is null before that.
     */
    public MediaControllerCompat mediaController;
    public MediaBrowserManager browserManager;
    public MoPubInterstitial interstitialAd;
    public RecordDbHelper dbHelper;
    public GenreListAdapter genreAdapter;
    public MessageLoader messageLoader;
    public EqualizerController equalizer;
    public Dialog popup;
    public String updateKey = "UPDATE";
    /**
     * False once the "OFFER" preference is "Y" or the rate popup has been shown.
     */
    public boolean askRate = true;
    public boolean showUpdate = true;
    public boolean playing = false;
    /**
     * When set, the end of a recording reloads the recordings list; loadRecordings clears it.
     */
    public boolean needsRefresh = false;

    /**
     * Ends a sleep timer: zeroing sleepTimerMs marks that no timer is set, and playback stops if a
     * controller exists.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            sleepTimerMs = 0;
            if (mediaController != null) {
                mediaController.getTransportControls().stop();
            }
        }
    };

    /**
     * One rs_tb row: rsn is title, rsu is url, rsenc is streamType and rsbs is size. For a
     * recording, url holds the file name inside recordDir.
     */
    public static class Station {
        public String id = "";
        public String title = "";
        public String url = "";
        public String nowPlaying = "";
        public String size = "0";
        public int streamType = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        appContext = getApplicationContext();
        mainHandler = new Handler();
        setContentView(R.layout.activity_main);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The default "N" means a first run still asks for a rating.
        askRate = !sp.getString("OFFER", "N").equals("Y");
        showUpdate = askRate;
        dbHelper = new RecordDbHelper(this);
        // Created before loadRecordings lists it; mkdirs does nothing if the folder exists.
        recordDir = new File(getExternalFilesDir(null), "records");
        recordDir.mkdirs();
        loadRecordings();

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab order must match the children of R.id.pages, because onTabSelected shows the
        // child at the selected tab's position, such as tab 3 for the recordings page.
        for (String name : new String[]{"Genres", "Stations", "Now Playing", "Recordings"}) {
            tabLayout.addTab(tabLayout.newTab().setText(name));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewGroup pages = (ViewGroup) findViewById(R.id.pages);
                for (int i = 0; i < pages.getChildCount(); i++) {
                    pages.getChildAt(i).setVisibility(i == tab.getPosition() ? View.VISIBLE : View.GONE);
                }
            }
        });
        tabLayout.getTabAt(0).select();
        // commitNow attaches the two fragments before onCreate goes on.
        getFragmentManager().beginTransaction().add(R.id.stationsTab, new Tab1Fragment())
                .add(R.id.recordingsTab, new Tab3Fragment()).commitNow();

        RecyclerView genreList = (RecyclerView) findViewById(R.id.genreList);
        genreList.setLayoutManager(new LinearLayoutManager(this));
        genreAdapter = new GenreListAdapter(this);
        genreList.setAdapter(genreAdapter);
        genreList.addOnItemTouchListener(new RecyclerTapListener(this, genreList, new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // rows 22 and 23 are Rate Us and Share
                if (position < 22) {
                    genreIndex = position;
                    genreAdapter.notifyDataSetChanged();
                    new GenreTask(position, "", true).execute();
                } else {
                    showRatePopup();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        findViewById(R.id.playPause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // playing is kept by PlaybackListener, so the button toggles on the service's
                // reported state.
                if (playing) {
                    mediaController.getTransportControls().pause();
                } else {
                    mediaController.getTransportControls().play();
                }
            }
        });
        findViewById(R.id.favButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips every row whose id matches the current station and stores "Y" or "N"; if
                // the station is not in the current list, nothing changes.
                for (TrackInfo track : stationList) {
                    if (track.id.equals(currentStation.id)) {
                        track.favorite = !track.favorite;
                        dbHelper.updateFavorite(track.id, track.favorite ? "Y" : "N");
                    }
                }
                stationAdapter.notifyDataSetChanged();
            }
        });

        // The anonymous subclass only captures the controller, which every transport call in this
        // class goes through.
        browserManager = new MediaBrowserManager(this, MusicService.class) {
            @Override
            public void onControllerCreated(MediaControllerCompat controller) {
                mediaController = controller;
            }
        };
        browserManager.callbacks.add(new PlaybackListener());
        browserManager.connect();

        MoPub.initializeSdk(this, new SdkConfiguration.Builder("YOUR_AD_UNIT_ID").build(), new AdInitListener(this));
        // showRatePopup reads msgLine2 from this loader, so a popup shown before the file loads
        // shows empty text.
        messageLoader = new MessageLoader(this);
        messageLoader.execute();
    }

    /**
     * the address of the server's file n (1 and 2 the catalogues, 3 the message file)
     */
    public String getDir(int n) {
        // n counts from 1, so getDir(3) returns element 2 of R.array.dirs.
        return getResources().getStringArray(R.array.dirs)[n - 1];
    }

    public void playStation(int position) {
        // The tapped position indexes stationIds, and the value found there is the rsid queried
        // below.
        String id = "" + stationIds.get(position);
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT rsn, rsu, rsenc, rsbs FROM rs_tb WHERE rsid = ?", new String[]{id});
        // If no row matches, currentStation keeps the previous station's values and that address
        // is played again.
        if (c.moveToFirst()) {
            currentStation.id = id;
            currentStation.title = c.getString(0);
            currentStation.url = c.getString(1);
            currentStation.streamType = c.getInt(2);
            currentStation.size = c.getString(3);
            // The stream title is cleared so the old station's title is not shown until new
            // metadata arrives.
            currentStation.nowPlaying = "";
        }
        c.close();
        tunerPath = currentStation.url;
        // Mode 1 marks a station, which makes onInterstitialDismissed use switchStation next time.
        playMode = 1;
        // Any id of 0 or more makes MusicService play tunerPath; the position itself does not pick
        // the stream.
        mediaController.getTransportControls().skipToQueueItem(position);
    }

    public void switchStation(int position) {
        // The service releases playback on stop before the new station is prepared.
        mediaController.getTransportControls().stop();
        playStation(position);
    }

    public void loadRecordings() {
        // Cleared first, so only a later request to refresh reloads the list again.
        needsRefresh = false;
        fileEntries.clear();
        fileNames.clear();
        // listFiles gives null if the folder is missing or unreadable, which leaves both lists
        // empty.
        File[] files = recordDir.listFiles();
        if (files != null) {
            // File sorts by path name, so recordings appear in name order.
            Arrays.sort(files);
            for (File file : files) {
                String duration = "";
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(file.getPath());
                    // The duration is in ms; 125000 ms becomes 125 s and is shown as "02:05". Any
                    // failure leaves duration empty and the file is still listed.
                    duration = DateUtils.formatElapsedTime(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
                } catch (Exception e) {
                }
                fileEntries.add(new RecordItem(file.getName(), DateFormat.getDateTimeInstance().format(new Date(file.lastModified())), duration));
                fileNames.add(file.getName());
            }
        }
        // The adapter is made by a fragment, so it can still be null during the first load in
        // onCreate.
        if (recordAdapter != null) {
            recordAdapter.notifyDataSetChanged();
        }
    }

    public void showRatePopup() {
        // Cleared at once so the popup counts as shown even if it is dismissed.
        askRate = false;
        View v = getLayoutInflater().inflate(R.layout.offer, null);
        ((TextView) v.findViewById(R.id.offerText)).setText(messageLoader.msgLine2);
        v.findViewById(R.id.rateBtn).setOnClickListener(new RateClickListener(messageLoader));
        v.findViewById(R.id.shareBtn).setOnClickListener(new ShareClickListener(messageLoader));
        v.findViewById(R.id.okBtn).setOnClickListener(new OfferClickListener(messageLoader));
        popup = new Dialog(this);
        popup.setContentView(v);
        popup.show();
    }

    public void showMessage(int code) {
        // Only code 33 shows a dialog; every other code is ignored.
        if (code == 33) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Share");
            builder.setMessage("WhatsApp is not installed");
            builder.setPositiveButton("OK", new ConfirmDismissListener(this));
            builder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // One builder serves both the search dialog and the delete dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (item.getItemId()) {
            case R.id.action_fav:
                // Group 22, one past the last genre row, lists favourites without fetching the
                // catalogue again.
                new GenreTask(22, "", false).execute();
                return true;
            case R.id.action_search:
                final EditText input = new EditText(this);
                builder.setTitle("Search");
                builder.setView(input);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Search uses the current genreIndex and the typed text, with no reload.
                        new GenreTask(genreIndex, input.getText().toString(), false).execute();
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.show();
                return true;
            case R.id.action_record:
                // Recording starts only while a stream plays and no recording runs.
                if (playing && !recording) {
                    recording = true;
                    new DownloadTask() {
                        @Override
                        public void onPostExecute(String result) {
                            // The flag is cleared on the UI thread once the task ends, whatever
                            // its result.
                            recording = false;
                            if (needsRefresh) {
                                loadRecordings();
                            }
                        }
                    }.execute();
                }
                return true;
            case R.id.action_equalizer:
                // A new controller is made for each open, and the dialog appears even with no
                // audio session.
                equalizer = new EqualizerController(this);
                // the player's audio session id, 0 until a stream is ready
                if (ExoPlayback.audioSessionId != 0) {
                    // Priority 0 attaches the equalizer to the player's session.
                    equalizer.equalizer = new Equalizer(0, ExoPlayback.audioSessionId);
                }
                equalizer.showDialog();
                return true;
            case R.id.action_timer:
                new SleepTimerDialog(this).showTimerDialog();
                return true;
            case R.id.action_send:
                ArrayList<Uri> uris = new ArrayList<>();
                for (RecordItem entry : fileEntries) {
                    // Only rows marked selected are sent, each as a file address in recordDir.
                    if (entry.selected) {
                        uris.add(Uri.fromFile(new File(recordDir, entry.fileName)));
                    }
                }
                Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
                send.setType("audio/*");
                send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // file:// addresses may be handed to other apps only without the strict VM policy
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                startActivity(Intent.createChooser(send, "Send recordings"));
                return true;
            case R.id.action_delete:
                builder.setTitle("Delete");
                builder.setMessage("Delete the selected recordings?");
                builder.setPositiveButton("Yes", new RecordDeleteListener(this));
                // "Yes" runs RecordDeleteListener and "No" only dismisses the dialog.
                builder.setNegativeButton("No", new DismissListener(this));
                builder.show();
                return true;
        }
        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial ad) {
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial ad) {
    }

    /**
     * the tapped station waits while the ad shows; it plays once the ad is closed
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial ad) {
        // With nothing playing the station just starts. With a station playing (1 or 2) the old
        // one stops first. During a recording (7) the tapped station is not played.
        if (playMode == 0) {
            playStation(pendingPosition);
        } else if (playMode == 1 || playMode == 2) {
            switchStation(pendingPosition);
        }
    }

    /**
     * keeps the play button, Now Playing and the station list in step with the service
     */
    public class PlaybackListener extends MediaControllerCompat.Callback {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Only STATE_PLAYING counts as playing, so a paused or buffering stream shows "Play".
            playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            if (state == null || state.getState() == PlaybackStateCompat.STATE_STOPPED) {
                // A stop or a lost state resets playMode, so the next ad dismissal starts the
                // station with playStation.
                playMode = 0;
            }
            showNowPlaying();
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            showNowPlaying();
        }

        /**
         * Reads currentStation rather than the metadata passed in, so the metadata callback only
         * triggers a redraw.
         */
        public void showNowPlaying() {
            ((TextView) findViewById(R.id.npStation)).setText(currentStation.title);
            ((TextView) findViewById(R.id.npTitle)).setText(currentStation.nowPlaying);
            ((Button) findViewById(R.id.playPause)).setText(playing ? "Pause" : "Play");
            if (stationAdapter != null) {
                // The station list is redrawn too, since it also shows the playing state.
                stationAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lists the stations of a group: a genre tap reloads the catalogue first, search and
     * favourites only query the table.
     */
    public class GenreTask extends AsyncTask<String, String, String> {
        /**
         * 0 to 21 for a genre row, 22 for favourites, and -1 for a search made before any genre
         * tap.
         */
        public final int genre;
        public final String searchKey;
        public final boolean reload;

        public GenreTask(int genre, String searchKey, boolean reload) {
            this.genre = genre;
            this.searchKey = searchKey;
            this.reload = reload;
        }

        @Override
        public String doInBackground(String... params) {
            if (reload) {
                // Only a genre tap fetches the catalogue, checked against the list_version
                // resource, before the table is queried.
                dbHelper.refreshFromUrl(MainActivity.this, getResources().getInteger(R.integer.list_version), genre);
            }
            // Clearing first makes the new group replace the old one rather than append to it.
            stationList.clear();
            stationIds.clear();
            dbHelper.queryList(searchKey, genre);
            return "bye";
        }

        @Override
        public void onPostExecute(String result) {
            stationAdapter.notifyDataSetChanged();
            // The Stations tab is shown even when nothing was found, with the dialog on top.
            tabLayout.getTabAt(1).select();
            if (stationList.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Stations");
                builder.setMessage("No stations found");
                builder.setPositiveButton("OK", new PopupDismissListener(this));
                builder.show();
            }
        }
    }

    /**
     * Reads the server's message file: line 1 the newest version code, line 2 the offer text,
     * line 3 the link to rate, line 4 the text to share.
     */
    public static class MessageLoader extends AsyncTask<String, String, String> {
        public final MainActivity mainActivity;
        /**
         * "0" is never above an installed version code, so a failed fetch never starts an update
         * check.
         */
        public String msgLine1 = "0";
        public String msgLine2 = "";
        public String msgLine3 = "";
        public String msgLine4 = "";
        public String partTitle1;
        public String partTitle2;

        public MessageLoader(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mainActivity);
            partTitle1 = sp.getString("PART1", "N");
            partTitle2 = sp.getString("PART2", "N");
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Any failure is swallowed; lines read before it keep their text, and a file with
                // fewer lines leaves null in the rest.
                BufferedReader in = new BufferedReader(new InputStreamReader(new URL(mainActivity.getDir(3)).openStream()));
                msgLine1 = in.readLine();
                msgLine2 = in.readLine();
                msgLine3 = in.readLine();
                msgLine4 = in.readLine();
                in.close();
            } catch (Exception e) {
            }
            return "bye";
        }

        @Override
        public void onPostExecute(String result) {
            try {
                int versionCode = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionCode;
                // A server line of "57" against an installed 56 runs UpdateCheckTask. A null or
                // non-numeric line throws and is caught, so no check runs.
                if (Integer.parseInt(msgLine1.trim()) > versionCode) {
                    new UpdateCheckTask().execute();
                }
            } catch (Exception e) {
            }
        }
    }
}
