// Stand-in for ExoPlayer's DefaultBandwidthMeter (obfuscated e.b.a.a.k1.m): counts transfers and bytes.
package e.b.a.a.k1;

import android.content.Context;
import android.util.SparseArray;

import e.b.a.a.l1.f_2;

public class m implements y {
    public long totalBytesTransferred;
    public int streamCount;

    public m(Context context, SparseArray<Long> initialBitrates, int maxWeight, f_2 clock,
            boolean resetOnNetworkTypeChange) {
    }

    @Override
    public synchronized void onTransferStart(h_2 source, DataSpec spec, boolean isNetwork) {
        streamCount++;
    }

    @Override
    public synchronized void onBytesTransferred(h_2 source, DataSpec spec, boolean isNetwork, int bytes) {
        totalBytesTransferred += bytes;
    }

    @Override
    public synchronized void onTransferEnd(h_2 source, DataSpec spec, boolean isNetwork) {
    }
}
