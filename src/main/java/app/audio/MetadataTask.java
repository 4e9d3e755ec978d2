/*
 * Parses a stream's raw metadata in the background through the shared MainActivity.titleHelper and
 * picks the station title and the now-playing text. On the UI thread it then stores them in
 * MainActivity.tempTitle and tempArtist. When playing, it also sends the media controller's
 * skipToQueueItem(-2L) command.
 */
package app.audio;

import android.os.AsyncTask;
import android.util.Log;

import in.parmsoft.mal.MainActivity;

public class MetadataTask extends AsyncTask<String, String, String> {

    public String title   = "";
    public String streamTitle ="";
    public String rawMetadata;
    public boolean playing;

    @Override
    public String doInBackground(String... params) {
        try {
            if (MainActivity.titleHelper != null) {
                MainActivity.titleHelper.rawMetadata = rawMetadata;
                MainActivity.titleHelper.parseMetadata();
                streamTitle = MainActivity.titleHelper.getStreamTitle();
            }
            title = MainActivity.currentStation.title;
            // Stations whose id contains 99999 keep their own nowPlaying text. Every other station
            // has nowPlaying overwritten with the parsed title.
            if ((MainActivity.currentStation.id.contains("99999"))){
                title = MainActivity.currentStation.title;
                streamTitle =  MainActivity.currentStation.nowPlaying;
            }
            else MainActivity.currentStation.nowPlaying = streamTitle;
        } catch (Exception ex) {
        }
        // This sits outside the try, so the UI update still runs after a parsing failure, using
        // whatever title and streamTitle hold (empty strings by default).
        publishProgress("go");
        return "Bye";
    }

    public void onProgressUpdate(String... progress) {
        try {
            MainActivity.tempTitle = streamTitle;
            // The stream title goes to tempTitle and the station title goes to tempArtist.
            MainActivity.tempArtist = title;
            Log.d("UPDT", " going "+playing);
            if (playing) MainActivity.instance.mediaController.getTransportControls().skipToQueueItem(-2L);
        }
        catch (Exception ex){

        }
    }

    public MetadataTask(String rawMetadata, boolean playing)
    {
        this.rawMetadata = rawMetadata;
        this.playing = playing;
    }
}
