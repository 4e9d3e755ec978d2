// Stand-in for ExoPlayer's Assertions (obfuscated d.p.g.a.s0.a).
package d.p.g.a.s0;

public final class a {

    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T b(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
