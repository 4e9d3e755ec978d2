// Stand-in for ExoPlayer's ExoPlaybackException (obfuscated e.b.a.a.z).
package e.b.a.a;

public class z extends Exception {
    // 0 source, 1 renderer, 2 unexpected
    public final int b;
    public final Throwable f;

    public z(int type, Throwable cause) {
        super(cause);
        this.b = type;
        this.f = cause;
    }
}
