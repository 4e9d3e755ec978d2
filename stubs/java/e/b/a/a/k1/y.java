// Stand-in for ExoPlayer's TransferListener (obfuscated e.b.a.a.k1.y).
package e.b.a.a.k1;

public interface y {
    void onTransferStart(h_2 source, DataSpec spec, boolean isNetwork);

    void onBytesTransferred(h_2 source, DataSpec spec, boolean isNetwork, int bytes);

    void onTransferEnd(h_2 source, DataSpec spec, boolean isNetwork);
}
