/*
 * Plays radio streams and recordings for the media session that MainActivity's media browser
 * connects to. The session callback turns transport controls into ExoPlayback calls: play and
 * pause pass through, and stop releases playback. skipToQueueItem serves as a command channel: id
 * -2 refreshes the shown title, -7 flags the next start as a recording, and an id of 0 or more
 * builds a new player. Addresses, titles and file names come from MainActivity's static fields, so
 * MainActivity sets tunerPath and currentStation before it sends a non-negative id.
 */
package in.parmsoft.mal.service;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.MediaBrowserServiceCompat;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;

import f.a.a.exoplayer.DataSourceFactory;
import f.a.a.exoplayer.ExoPlayback;
import f.a.a.playback.PlaybackCallback;
import in.parmsoft.mal.MainActivity;

import java.io.File;
import java.io.IOException;

/**
 * Plays the current station or recording for the media session that MainActivity's browser
 * connects to, in the foreground while it plays.
 */
public class MusicService extends MediaBrowserServiceCompat {

    public MediaSessionCompat mediaSession;
    public MediaSessionCompat.Token token;
    public NotificationHelper notificationHelper;
    public ExoPlayback playback;
    public boolean started = false;
    // set by id -7: the next id plays a recording instead of a station
    public boolean playRecording = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, "MusicService");
        // The callback is set before the session is activated and its token published.
        mediaSession.setCallback(new SessionCallback());
        mediaSession.setActive(true);
        token = mediaSession.getSessionToken();
        // Publishing the token lets MainActivity's browser build its controller for this session.
        setSessionToken(token);
        notificationHelper = new NotificationHelper(this);
        // ExoPlayback reports back through ServiceCallback, which keeps a reference to this
        // service.
        playback = new ExoPlayback(this, new ServiceCallback(this));
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root, "root", with no extras.
        return new BrowserRoot("root", null);
    }

    @Override
    public void onDestroy() {
        // The player is released before the session it reports to.
        playback.release();
        mediaSession.release();
        super.onDestroy();
    }

    public static class ServiceCallback extends PlaybackCallback {
        public final MusicService service;
        public final ServiceHolder holder;

        public ServiceCallback(MusicService service) {
            this.service = service;
            this.holder = new ServiceHolder(this);
        }

        public static class ServiceHolder {
            public final ServiceCallback callback;

            public ServiceHolder(ServiceCallback callback) {
                this.callback = callback;
            }
        }
    }

    public class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            playback.play();
        }

        @Override
        public void onPause() {
            playback.pause();
        }

        @Override
        public void onStop() {
            // Stop releases playback rather than pausing it.
            playback.release();
        }

        /**
         * -2 shows the stream title that MetadataTask found, -7 marks the next id as a recording,
         * and an id of 0 or more plays MainActivity.currentStation.
         */
        @Override
        public void onSkipToQueueItem(long id) {
            if (id == -2) {
                // tempArtist is shown as the artist and tempTitle as the title.
                setMetadata(MainActivity.tempArtist, MainActivity.tempTitle);
                // publishing the state again rebuilds the notification with the new title
                if (playback.isPlaying()) {
                    playback.updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
                }
            } else if (id == -7) {
                // Nothing plays yet; only the next non-negative id reads the flag. Other negative
                // ids, such as -1, do nothing.
                playRecording = true;
            } else if (id >= 0) {
                if (playback.player != null) {
                    // Any previous player is released before the new one is made.
                    playback.player.release();
                }
                DataSource.Factory factory = playback.createDataSourceFactory(true);
                Uri uri = Uri.parse(MainActivity.tunerPath);
                if (playRecording) {
                    // The flag is cleared at once, so it applies to one start only.
                    playRecording = false;
                    // For a recording, currentStation.url holds the file name inside recordDir,
                    // and it replaces tunerPath as the address.
                    uri = Uri.fromFile(new File(MainActivity.recordDir, MainActivity.currentStation.url));
                    FileDataSource source = new FileDataSource();
                    try {
                        source.open(new DataSpec(uri));
                    } catch (IOException e) {
                        // the player opens it again and reports the error
                    }
                    // The recording is read through this DataSourceFactory in place of the network
                    // factory.
                    factory = new DataSourceFactory(playback, source);
                }
                // The title is set before the player starts, so the session shows the station at
                // once.
                setMetadata(MainActivity.currentStation.title, MainActivity.currentStation.nowPlaying);
                // Each start gets a fresh player with its own listener, prepared on the chosen
                // address.
                playback.player = new SimpleExoPlayer(MusicService.this);
                playback.player.addListener(playback.new PlayerListener(null));
                playback.player.prepare(factory, uri);
                playback.play();
            }
        }

        public void setMetadata(String station, String title) {
            // The station name goes under the artist key and the stream title under the title key;
            // playback keeps the same object.
            playback.metadata = new MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, station)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title).build();
            mediaSession.setMetadata(playback.metadata);
        }
    }
}
