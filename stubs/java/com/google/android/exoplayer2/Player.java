// Stand-in for ExoPlayer's Player: its playback states and its EventListener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {
            onTimelineChanged(timeline, null, reason);
        }

        @Deprecated
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        /**
         * Abstract here, so every listener must implement it; ExoPlayer's own EventListener gives
         * these methods empty defaults.
         */
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void a(boolean flag);

        void onSeekProcessed();

        void b(int value);

        default void b(boolean flag) {
        }

        void c(int value);

        default void d(int value) {
        }

        void onPlayerError(ExoPlaybackException error);

        void onLoadingChanged(boolean isLoading);

        void onPlaybackParametersChanged(PlaybackParameters parameters);
    }
}
