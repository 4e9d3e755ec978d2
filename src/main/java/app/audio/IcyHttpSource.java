package app.audio;

import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import in.parmsoft.mal.MainActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Asks the server for ICY metadata, strips the metadata blocks out of the stream and hands
 * their text to a MetadataTask.
 */
public class IcyHttpSource extends PlainHttpSource {

    // Audio bytes between two metadata blocks; 0 when the server sends no metadata.
    public int metaInt;
    // Audio bytes left before the next metadata block.
    public int remaining;

    public IcyHttpSource(String url, String userAgent, int connectTimeoutMs, int readTimeoutMs,
            boolean allowCrossProtocolRedirects, HttpDataSource.RequestProperties requestProperties) {
        super(url, userAgent, connectTimeoutMs, readTimeoutMs, allowCrossProtocolRedirects,
                requestProperties);
    }

    @Override
    protected void addHeaders(HttpURLConnection conn) {
        super.addHeaders(conn);
        conn.setRequestProperty("Icy-MetaData", "1");
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        long length = super.open(spec);
        // Read only after super.open has connected. A missing or non-numeric header gives 0, and
        // read then passes every byte through unchanged.
        metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
        remaining = metaInt;
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Without an interval there are no metadata blocks, so nothing is counted or stripped.
        if (metaInt <= 0) {
            return super.read(buffer, offset, length);
        }
        if (remaining == 0) {
            // One length byte L, then L * 16 bytes of text padded with NULs.
            int blocks = inputStream.read();
            // If the stream ends right at a block boundary, this read reports end of stream.
            if (blocks < 0) {
                return -1;
            }
            // The length byte is 0 to 255, so a block holds 0 to 4080 bytes. For example, L = 2
            // gives 32 bytes. L = 0 gives empty text and starts no task.
            byte[] meta = new byte[blocks * 16];
            // Throws EOFException if the stream ends inside a block.
            new DataInputStream(inputStream).readFully(meta);
            // trim() also drops the NUL padding.
            String text = new String(meta, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                // MainActivity.instance must already be set, because the task is handed its
                // playing flag.
                new MetadataTask(text, MainActivity.instance.playing).execute();
            }
            remaining = metaInt;
        }
        // The cap keeps one read from running into the next block. For example, with metaInt
        // 16000, remaining 100 and length 4096, at most 100 bytes are read.
        int n = super.read(buffer, offset, Math.min(length, remaining));
        // End of stream (-1) or 0 leaves the count as it is.
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }
}
