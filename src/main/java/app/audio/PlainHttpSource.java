/*
 * Streams a station over HttpURLConnection and passes its bytes to ExoPlayer, reporting transfer
 * events through BaseDataSource. open connects to the url field, not the spec's uri, and applies
 * the timeouts, same-protocol redirects and the headers from addHeaders. It fails on any status
 * outside 200 to 299, then keeps connection and inputStream for read and close. IcyHttpSource
 * builds on this by overriding addHeaders, open and read and reading those same fields. close
 * releases the stream and the connection and ends the transfer even when closing the stream
 * throws.
 */
package app.audio;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Reads a station's stream over HttpURLConnection. The url is the station address; the DataSpec
 * given to open carries the same address.
 */
public class PlainHttpSource extends BaseDataSource implements HttpDataSource {

    public final String url;
    public final String userAgent;
    public final int connectTimeoutMs;
    public final int readTimeoutMs;
    // Kept as given: HttpURLConnection never follows redirects across protocols anyway.
    public final boolean allowCrossProtocolRedirects;
    public final HttpDataSource.RequestProperties requestProperties;
    /**
     * Set by open and nulled by close; IcyHttpSource reads the icy-metaint header from it.
     */
    public HttpURLConnection connection;
    /**
     * The response body that read pulls from; IcyHttpSource also reads metadata bytes from it
     * directly.
     */
    public InputStream inputStream;

    public PlainHttpSource(String url, String userAgent, int connectTimeoutMs, int readTimeoutMs,
            boolean allowCrossProtocolRedirects, HttpDataSource.RequestProperties requestProperties) {
        // true marks the source as a network source for the transfer listeners.
        super(true);
        this.url = url;
        this.userAgent = userAgent;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.requestProperties = requestProperties;
    }

    /**
     * Sets the request headers before connecting.
     */
    protected void addHeaders(HttpURLConnection conn) {
        // Request properties go first and User-Agent last, so a non-null userAgent replaces any
        // User-Agent given in the properties.
        for (Map.Entry<String, String> e : requestProperties.getSnapshot().entrySet()) {
            conn.setRequestProperty(e.getKey(), e.getValue());
        }
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        connection.setInstanceFollowRedirects(true);
        addHeaders(connection);
        // getResponseCode sends the request. Redirects are followed first, so a 302 to the same
        // protocol ends at its target's code, and a 404 becomes IOException "HTTP 404".
        int code = connection.getResponseCode();
        if (code < 200 || code > 299) {
            throw new IOException("HTTP " + code);
        }
        inputStream = connection.getInputStream();
        // transferStarted runs only after a successful connect, so a failed open starts no
        // transfer.
        transferStarted(spec);
        // -1 is ExoPlayer's unknown length, as a live stream has no end.
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Only positive counts are reported; -1 at end of stream and 0 are returned unreported.
        int n = inputStream.read(buffer, offset, length);
        if (n > 0) {
            bytesTransferred(n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        // The finally block still disconnects and ends the transfer when closing the stream
        // throws.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            // A source whose open failed before transferStarted has no dataSpec, so no end is
            // reported for it.
            if (dataSpec != null) {
                transferEnded();
            }
        }
    }
}
