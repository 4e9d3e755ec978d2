// Stand-in for ExoPlayer's TrackSelectionArray (obfuscated e.b.a.a.i1.g_2).
package e.b.a.a.i1;

public class g_2 {
}
