// Stand-in for ExoPlayer's PlaybackParameters (obfuscated e.b.a.a.m0).
package e.b.a.a;

public class m0 {
}
