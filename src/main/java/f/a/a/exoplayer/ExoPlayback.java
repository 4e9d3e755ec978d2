/*
 * Plays a station stream with ExoPlayer on top of BasePlayback's audio focus handling, and mirrors
 * every state change to the media session and the foreground service. PlayerListener turns player
 * readiness, stream end and errors into calls to updatePlaybackState. That method builds a
 * PlaybackStateCompat, pushes it to the session, and starts, demotes or stops the service with its
 * notification. BasePlayback's play, pause and release also call updatePlaybackState and use the
 * player, wifi lock and wake lock held here. The static instance and audioSessionId are shared
 * across the process and reset by each construction.
 */
package f.a.a.exoplayer;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Clock;

import app.audio.IcyHttpSourceFactory;
import app.audio.PlainHttpSourceFactory;
import app.audio.RecordSourceFactory;
import f.a.a.playback.BasePlayback;
import f.a.a.playback.PlaybackCallback;

import okhttp3.OkHttpClient;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.service.MusicService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A class that implements local media playback using ExoPlayer.
 */
public final class ExoPlayback extends BasePlayback {
    /**
     * Points at the most recently constructed playback, since every constructor call overwrites
     * it.
     */
    public static ExoPlayback instance = null;

    /**
     * Read through the service's playback field when a notification is built, so it must be set
     * before PLAYING or PAUSED is reported.
     */
    public MediaMetadataCompat metadata;
    /**
     * Handed to the source factories only when createDataSourceFactory is asked for it, and built
     * with no context and an empty table of initial estimates.
     */
    public final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(null,
            new SparseArray<>(), DefaultBandwidthMeter.DEFAULT_SLIDING_WINDOW_MAX_WEIGHT, Clock.DEFAULT, false);
    public final Context appContext2;
    public PlaybackCallback serviceCallback;
    /**
     * Zero means no session: it is filled when the player becomes ready, and cleared when the
     * stream ends or a new playback is constructed.
     */
    public static int audioSessionId = 0;
    public WifiManager wifiManager;
    public WifiManager.WifiLock wifiLock;
    public String wakeLockTag = "MyWakeLock";
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public SimpleExoPlayer player = null;
    public long lastPosition = 1;
    /**
     * Last state passed to updatePlaybackState, so it can be any PlaybackStateCompat state,
     * including ERROR.
     */
    public int state;
    /**
     * Latched to true whenever STOPPED is reported; this class never sets it back to false.
     */
    public boolean stopRequested;
    /**
     * Minus one means no seek is pending; any value of zero or more is reported in place of the
     * player's position.
     */
    public int pendingSeekPosition = -1;
    public String mediaId;

    @Override
    public boolean isPlaying() {
        // Uses playWhenReady rather than the player state, so this is still true while buffering
        // after play was requested.
        return (this.player != null) && this.player.getPlayWhenReady();
    }

    /**
     * Precondition: serviceCallback must be a MusicService.ServiceCallback, or the cast below
     * throws ClassCastException.
     */
    public final void updatePlaybackState(int state) {
        this.state = state;
        if (state == PlaybackStateCompat.STATE_STOPPED) {
            this.stopRequested = true;
        }
        int pendingSeekPosition = this.pendingSeekPosition;
        // Example: with pendingSeekPosition 30000 the session sees 30000. If the state is PAUSED
        // the value is kept; on the first PLAYING it is reported once more and then cleared, so
        // later updates read the player. With no pending seek and no player, 0 is reported.
        long position = (pendingSeekPosition < 0) ? ((this.player == null)? 0: this.player.getCurrentPosition()) : pendingSeekPosition;
        if ((pendingSeekPosition >= 0) && (this.state == PlaybackStateCompat.STATE_PLAYING))
            this.pendingSeekPosition = -1;

        List<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
        // Skip, play-from-id and play-from-search are offered in every state; the switch adds only
        // the transport actions that fit the state.
        long actions = PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;

        // Example: PAUSED gives the base actions plus STOP and PLAY. Any state not listed, such as
        // BUFFERING or ERROR, gets STOP, PAUSE, PLAY and PLAY_PAUSE.
        switch (this.state) {
            case PlaybackStateCompat.STATE_STOPPED:
                actions |= PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE;
                break;

            case PlaybackStateCompat.STATE_PLAYING:
                actions |= PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO;
                break;

            case PlaybackStateCompat.STATE_PAUSED:
                actions |= PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PLAY;
                break;

            default:
                actions |= PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PLAY_PAUSE;
                break;
        }
        // Buffered position is 0, speed is 1.0, the error code is 0 with no message, and there is
        // no active queue item (-1). The elapsedRealtime stamp lets controllers move the position
        // forward at that speed.
        PlaybackStateCompat newState = new PlaybackStateCompat(this.state,
                position, 0L, 1.0f, actions, 0, null, SystemClock.elapsedRealtime(), customActions, -1, null);

        MusicService.ServiceCallback callback = (MusicService.ServiceCallback) this.serviceCallback;
        callback.service.mediaSession.setPlaybackState(newState);
        MusicService.ServiceCallback.ServiceHolder holder;

        // Runs after the session update, so controllers already see the new state when the service
        // changes its foreground status.
        switch (newState.getState()) {
            case PlaybackStateCompat.STATE_PAUSED:

                // stopForeground(false) leaves the notification up. Reposting under the same id
                // 412 replaces it with a paused version instead of removing it.
                holder = callback.holder;
                holder.callback.service.stopForeground(false);
                holder.callback.service.notificationHelper.notificationManager
                        .notify(412,
                                holder.callback.service.notificationHelper.buildNotification(
                                        ((ExoPlayback) holder.callback.service.playback).metadata, newState,
                                        holder.callback.service.token));
                break;

            // The notification is built before the service is started, because startForeground
            // below must follow startForegroundService on API 26 and later.
            case PlaybackStateCompat.STATE_PLAYING:

                holder = callback.holder;
                Notification notification = holder
                        .callback.service.notificationHelper
                        .buildNotification(((ExoPlayback) holder.callback.service.playback).metadata, newState,
                                holder.callback.service.token);
                // The started flag makes the start call happen once per playing session. STOPPED
                // clears it, so the next PLAYING starts the service again.
                if (!holder.callback.service.started)  {
                    Intent intent = new Intent(holder.callback.service,
                            MusicService.class);
                    if (Build.VERSION.SDK_INT >= 26) {
                        holder.callback.service.startForegroundService(intent);
                    } else {
                        holder.callback.service.startService(intent);
                    }
                    holder.callback.service.started = true;
                }
                // Called on every PLAYING report, so each one refreshes the foreground
                // notification with the current metadata and actions.
                holder.callback.service.startForeground(412, notification);
                break;

            // Removes the notification, stops the service and clears started. A later PLAYING
            // therefore goes through the full start path again.
            case PlaybackStateCompat.STATE_STOPPED:

                holder = callback.holder;
                holder.callback.service.stopForeground(true);
                holder.callback.service.stopSelf();
                holder.callback.service.started = false;
                break;

            // Buffering, error and other states leave the service and its notification as they
            // were.
            default:
                break;
        }
    }

    /**
     * Only player state changes and errors have an effect; the other callbacks are empty or
     * forward to the interface defaults.
     */
    public final class PlayerListener implements Player.EventListener {
        public PlayerListener(DataSourceFactory sourceFactory) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, reason);
        }

        @Override
        @Deprecated
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray tg, TrackSelectionArray ts) { }

        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, int playbackState) {
            // Only READY and ENDED are acted on; BUFFERING and IDLE leave the reported state
            // unchanged.
            switch (playbackState) {
                case Player.STATE_READY:
                    // audioSessionId is refreshed from the player each time it becomes ready.
                    audioSessionId = ExoPlayback.this.player.getAudioSessionId();
                    // Becoming ready is reported as PLAYING, or PAUSED while playWhenReady is
                    // false.
                    ExoPlayback.this.updatePlaybackState(playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED);
                    break;

                case Player.STATE_ENDED:
                    // Reporting STOPPED ends the foreground service before the audio session id
                    // is cleared.
                    ExoPlayback.this.updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
                    audioSessionId = 0;
                    break;

                default:
            }
        }

        @Override
        public void a(boolean flag) { }

        @Override
        public void onSeekProcessed() { }

        @Override
        public void b(int value) { }

        @Override
        public void b(boolean flag) {
            Player.EventListener.super.b(flag);
        }

        @Override
        public void c(int value) { }

        @Override
        public void d(int value) {
            Player.EventListener.super.d(value);
        }

        /**
         * The branches only assert that the type matches its case and that a cause is present;
         * Assertions throws if either fails.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error)  {
            int type = error.type;
            switch (error.type) {
                case ExoPlaybackException.TYPE_SOURCE:
                    Assertions.checkState(type == ExoPlaybackException.TYPE_SOURCE);
                    Throwable cause = error.cause;
                    Assertions.checkNotNull(cause);
                    ((IOException) cause).getMessage();
                    break;

                case ExoPlaybackException.TYPE_RENDERER:
                    Assertions.checkState(type == ExoPlaybackException.TYPE_RENDERER);
                    cause = error.cause;
                    Assertions.checkNotNull(cause);
                    ((Exception) cause).getMessage();
                    break;

                case ExoPlaybackException.TYPE_UNEXPECTED:
                    Assertions.checkState(type == ExoPlaybackException.TYPE_UNEXPECTED);
                    cause = error.cause;
                    Assertions.checkNotNull(cause);
                    ((RuntimeException) cause).getMessage();
                    break;

                default:
                    String message = "Unknown: " + error;
                    break;
            }
            // Every error ends in STATE_ERROR. That hits the default cases of updatePlaybackState,
            // so the service keeps running and STOP, PAUSE, PLAY and PLAY_PAUSE are offered.
            ExoPlayback.this.updatePlaybackState(PlaybackStateCompat.STATE_ERROR);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) { }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters pr) { }
    }


    /**
     * Construction replaces the static instance and resets audioSessionId for whichever playback
     * was there before.
     */
    public ExoPlayback(Context context, PlaybackCallback callback) {
        super(context);
        instance = this;
        audioSessionId = 0;


        // Both locks are created from the application context's system services. BasePlayback.play
        // acquires them and release frees them.
        this.appContext2 = context.getApplicationContext();
        this.serviceCallback = callback;

        this.wifiManager = (WifiManager) this.appContext2.getSystemService(Context.WIFI_SERVICE);
        // A high-performance wifi lock keeps the radio at full speed while streaming.
        this.wifiLock = this.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MyWifiLock");

        this.powerManager = (PowerManager) this.appContext2.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off; it uses the tag held in
        // wakeLockTag.
        this.wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.wakeLockTag);
    }

    /**
     * Picks the factory from MainActivity.currentStation.streamType: 1 gives IcyHttpSourceFactory
     * and 2 gives PlainHttpSourceFactory. Any other value, for example 0 or 3, falls through to
     * RecordSourceFactory. Every branch reads MainActivity.tunerPath.
     */
    public final DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {

        Log.d("DSF", "1");

        if (MainActivity.currentStation.streamType == 1) {
            return new IcyHttpSourceFactory(MainActivity.tunerPath,
                    useBandwidthMeter ? this.bandwidthMeter : null);
        }

        Log.d("DSF", "2");

        if (MainActivity.currentStation.streamType == 2)
            return new PlainHttpSourceFactory(MainActivity.tunerPath,
                    useBandwidthMeter ?  this.bandwidthMeter : null);

        Log.d("DSF", "3");

        // Each call that reaches this branch builds a new OkHttpClient.
        return new RecordSourceFactory(new OkHttpClient(),  MainActivity.tunerPath,
                useBandwidthMeter ? this.bandwidthMeter : null);
    }
}
