// Stand-in for ExoPlayer's DataSource.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface DataSource {
    void addTransferListener(TransferListener transferListener);

    // -1 (C.LENGTH_UNSET) when the length is unknown
    long open(DataSpec dataSpec) throws IOException;

    // -1 (C.RESULT_END_OF_INPUT) at the end
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
