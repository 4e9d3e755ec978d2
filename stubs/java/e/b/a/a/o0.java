// Stand-in for ExoPlayer's Player (obfuscated e.b.a.a.o0): only its EventListener.
package e.b.a.a;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface o0 {

    // Player.EventListener
    interface b {
        void onTimelineChanged(w0 timeline, int reason);

        @Deprecated
        void onTimelineChanged(w0 timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, e.b.a.a.i1.g_2 trackSelections);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void a(boolean flag);

        void b();

        void b(int value);

        void b(boolean flag);

        void c(int value);

        void d(int value);

        void onPlayerError(z error);

        void onLoadingChanged(boolean isLoading);

        void onPlaybackParametersChanged(m0 parameters);
    }
}
