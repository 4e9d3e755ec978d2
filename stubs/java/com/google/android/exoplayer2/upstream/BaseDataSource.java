// Stand-in for ExoPlayer's BaseDataSource: tells transfer listeners what the source does.
package com.google.android.exoplayer2.upstream;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSource implements DataSource {
    public final boolean isNetwork;
    public final List<TransferListener> listeners = new ArrayList<>();
    // Set by transferStarted, cleared by transferEnded.
    public DataSpec dataSpec;

    public BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        // A listener added twice is told twice; ExoPlayer's BaseDataSource skips a repeat add.
        listeners.add(listener);
    }

    protected void transferStarted(DataSpec spec) {
        dataSpec = spec;
        for (TransferListener listener : listeners) {
            listener.onTransferStart(this, spec, isNetwork);
        }
    }

    protected void bytesTransferred(int bytes) {
        for (TransferListener listener : listeners) {
            listener.onBytesTransferred(this, dataSpec, isNetwork, bytes);
        }
    }

    protected void transferEnded() {
        for (TransferListener listener : listeners) {
            listener.onTransferEnd(this, dataSpec, isNetwork);
        }
        dataSpec = null;
    }
}
