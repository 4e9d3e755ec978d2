package app.audio;

/**
 * Builds a RecordDataSource per call from fixed config, query and options. extras is always null
 * here.
 */
public final class RecordSourceFactory extends e.b.a.a.k1.r.a {

    public final e.b.a.a.k1.y options;
    public final okhttp3.Call.Factory config;
    public final okhttp3.CacheControl extras;
    public final String query;

    public RecordSourceFactory(okhttp3.Call.Factory cfg, String query, e.b.a.a.k1.y opts) {
        this.config = cfg;
        this.query = query;
        this.options = opts;
        this.extras = null;
    }

    @Override
    public e.b.a.a.k1.r a(e.b.a.a.k1.r.f_2 cb) {
        RecordDataSource src = new RecordDataSource(this.config, this.query, this.extras, cb);
        e.b.a.a.k1.y opts = this.options;
        // Options are optional. When null, the source is returned without applying them.
        if (opts != null) {
            src.a(opts);
        }
        return src;
    }
}
