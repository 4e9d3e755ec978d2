// Stand-in for ExoPlayer's FileDataSource.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource extends BaseDataSource {
    public RandomAccessFile file;

    public FileDataSource() {
        super(false);
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        // A second open starts again from the beginning.
        if (file != null) {
            file.close();
        }
        file = new RandomAccessFile(spec.uri.getPath(), "r");
        transferStarted(spec);
        // Returns the full length from byte 0, whereas ExoPlayer's returns the bytes left after
        // the spec's position.
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = file.read(buffer, offset, length);
        if (n > 0) {
            bytesTransferred(n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
            transferEnded();
        }
    }
}
