// Stand-in for ExoPlayer's DefaultBandwidthMeter: counts transfers and bytes.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.Clock;

public class DefaultBandwidthMeter implements TransferListener {
    public static final int DEFAULT_SLIDING_WINDOW_MAX_WEIGHT = 2000;

    public long totalBytesTransferred;
    public int streamCount;

    /**
     * All arguments are ignored here, whereas ExoPlayer uses them to seed and weight its bitrate
     * estimate.
     */
    public DefaultBandwidthMeter(Context context, SparseArray<Long> initialBitrates, int maxWeight, Clock clock,
            boolean resetOnNetworkTypeChange) {
    }

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec spec, boolean isNetwork) {
        streamCount++;
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec spec, boolean isNetwork, int bytes) {
        totalBytesTransferred += bytes;
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec spec, boolean isNetwork) {
    }
}
