package app.audio;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Builds a RecordDataSource per call from a fixed call factory, url and transfer listener.
 * cacheControl is always null here.
 */
public final class RecordSourceFactory extends HttpDataSource.BaseFactory {

    public final TransferListener transferListener;
    public final okhttp3.Call.Factory callFactory;
    public final okhttp3.CacheControl cacheControl;
    public final String url;

    public RecordSourceFactory(okhttp3.Call.Factory callFactory, String url, TransferListener transferListener) {
        this.callFactory = callFactory;
        this.url = url;
        this.transferListener = transferListener;
        this.cacheControl = null;
    }

    @Override
    public HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestProperties) {
        RecordDataSource src = new RecordDataSource(this.callFactory, this.url, this.cacheControl, requestProperties);
        // Without a transfer listener the source is returned as it is.
        if (this.transferListener != null) {
            src.addTransferListener(this.transferListener);
        }
        return src;
    }
}
