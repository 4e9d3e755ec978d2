// Stand-in for ExoPlayer's Timeline (obfuscated e.b.a.a.w0).
package e.b.a.a;

public class w0 {
}
