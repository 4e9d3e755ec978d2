/*
 * Fetches a stream through OkHttp for ExoPlayer. open builds a request for the url field, not the
 * spec's uri, and copies every request property into it as a header. It executes the call
 * synchronously and keeps the response and its body stream for read. close releases the response
 * and reports the end of the transfer. Failed responses are closed at once and turned into an
 * IOException.
 */
package app.audio;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a stream through OkHttp. cacheControl is always null here and is not used.
 */
public class RecordDataSource extends BaseDataSource implements HttpDataSource {

    public final Call.Factory callFactory;
    public final String url;
    public final CacheControl cacheControl;
    public final HttpDataSource.RequestProperties requestProperties;
    public Response response;
    public InputStream stream;

    public RecordDataSource(Call.Factory callFactory, String url, CacheControl cacheControl,
            HttpDataSource.RequestProperties requestProperties) {
        // true marks this as a network source.
        super(true);
        this.callFactory = callFactory;
        this.url = url;
        this.cacheControl = cacheControl;
        this.requestProperties = requestProperties;
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> e : requestProperties.getSnapshot().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        // execute runs the call on the calling thread and blocks until the headers arrive.
        response = callFactory.newCall(builder.build()).execute();
        // isSuccessful means a 2xx code. A 404 closes the response and throws "HTTP 404" before
        // transferStarted, so a later close reports no end.
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            response = null;
            throw new IOException("HTTP " + code);
        }
        stream = response.body().byteStream();
        transferStarted(spec);
        // OkHttp gives -1 when the length is unknown, which ExoPlayer also reads as unknown.
        return response.body().contentLength();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // Reads of -1 or 0 are returned without being counted.
        int n = stream.read(buffer, offset, length);
        if (n > 0) {
            bytesTransferred(n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        stream = null;
        if (response != null) {
            // Closing the response also closes the body stream that read used.
            response.close();
            response = null;
        }
        if (dataSpec != null) {
            transferEnded();
        }
    }
}
