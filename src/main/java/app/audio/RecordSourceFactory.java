package app.audio;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Builds a RecordDataSource per call from fixed config, query and options. extras is always null
 * here.
 */
public final class RecordSourceFactory extends HttpDataSource.BaseFactory {

    public final TransferListener options;
    public final okhttp3.Call.Factory config;
    public final okhttp3.CacheControl extras;
    public final String query;

    public RecordSourceFactory(okhttp3.Call.Factory cfg, String query, TransferListener opts) {
        this.config = cfg;
        this.query = query;
        this.options = opts;
        this.extras = null;
    }

    @Override
    public HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties cb) {
        RecordDataSource src = new RecordDataSource(this.config, this.query, this.extras, cb);
        TransferListener opts = this.options;
        // Options are optional. When null, the source is returned without applying them.
        if (opts != null) {
            src.addTransferListener(opts);
        }
        return src;
    }
}
