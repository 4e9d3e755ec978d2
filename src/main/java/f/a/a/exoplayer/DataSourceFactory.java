package f.a.a.exoplayer;

import e.b.a.a.k1.h_2;
import e.b.a.a.k1.q;

/**
 * Every call returns the same source instance; no new source is created.
 */
public class DataSourceFactory implements h_2.a {
        public final q source;

        public DataSourceFactory(ExoPlayback exoPlayback, q src) {
            this.source = src;
        }

        @Override
        public h_2 createDataSource() {
            return source;
        }
}
