// Stand-in for ExoPlayer's DataSource (obfuscated e.b.a.a.k1.h_2).
package e.b.a.a.k1;

import java.io.IOException;

public interface h_2 {
    // addTransferListener
    void a(y listener);

    // -1 (C.LENGTH_UNSET) when the length is unknown
    long open(DataSpec spec) throws IOException;

    // -1 (C.RESULT_END_OF_INPUT) at the end
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;

    // DataSource.Factory
    interface a {
        h_2 createDataSource();
    }
}
