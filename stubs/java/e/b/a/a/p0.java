// Stand-in for the default methods of ExoPlayer's Player.EventListener (obfuscated e.b.a.a.p0).
package e.b.a.a;

public final class p0 {

    public static void a(o0.b listener, w0 timeline, int reason) {
        listener.onTimelineChanged(timeline, null, reason);
    }

    public static void a(o0.b listener, w0 timeline, Object manifest, int reason) {
    }

    public static void a(o0.b listener, boolean flag) {
    }

    public static void a(o0.b listener, int value) {
    }
}
