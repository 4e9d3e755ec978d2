/*
 * Factory that gives ExoPlayer the same FileDataSource from every createDataSource call. It does
 * not keep the ExoPlayback argument.
 */
package f.a.a.exoplayer;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

public class DataSourceFactory implements DataSource.Factory {
        public final FileDataSource source;

        public DataSourceFactory(ExoPlayback exoPlayback, FileDataSource src) {
            this.source = src;
        }

        @Override
        public DataSource createDataSource() {
            return source;
        }
}
