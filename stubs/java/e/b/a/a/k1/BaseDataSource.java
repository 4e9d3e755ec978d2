// Stand-in for ExoPlayer's BaseDataSource: tells transfer listeners what the source does.
package e.b.a.a.k1;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSource implements h_2 {
    public final boolean isNetwork;
    public final List<y> listeners = new ArrayList<>();
    // Set by transferStarted, cleared by transferEnded.
    public DataSpec dataSpec;

    public BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    @Override
    public final void a(y listener) {
        listeners.add(listener);
    }

    protected void transferStarted(DataSpec spec) {
        dataSpec = spec;
        for (y listener : listeners) {
            listener.onTransferStart(this, spec, isNetwork);
        }
    }

    protected void bytesTransferred(int bytes) {
        for (y listener : listeners) {
            listener.onBytesTransferred(this, dataSpec, isNetwork, bytes);
        }
    }

    protected void transferEnded() {
        for (y listener : listeners) {
            listener.onTransferEnd(this, dataSpec, isNetwork);
        }
        dataSpec = null;
    }
}
