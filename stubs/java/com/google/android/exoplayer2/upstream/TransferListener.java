// Stand-in for ExoPlayer's TransferListener.
package com.google.android.exoplayer2.upstream;

/**
 * Lacks ExoPlayer's onTransferInitializing callback.
 */
public interface TransferListener {
    void onTransferStart(DataSource source, DataSpec spec, boolean isNetwork);

    void onBytesTransferred(DataSource source, DataSpec spec, boolean isNetwork, int bytes);

    void onTransferEnd(DataSource source, DataSpec spec, boolean isNetwork);
}
