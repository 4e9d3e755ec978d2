/*
 * An ExoPlayer HTTP data-source factory that builds an IcyHttpSource for every request. Each
 * source is bound to the one URL given at construction and uses fixed 8000 ms connect and read
 * timeouts, with cross-protocol redirects off. Sources get the caller's request properties, plus
 * the transfer listener when one was supplied.
 */
package app.audio;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class IcyHttpSourceFactory extends HttpDataSource.BaseFactory {

  public final int connectTimeoutMs;
  public final int readTimeoutMs;
  public final boolean allowCrossProtocolRedirects;
  public final TransferListener transferListener;
  public final String url;

  public IcyHttpSourceFactory(String url, TransferListener transferListener) {
    this.url = url;
    this.transferListener = transferListener;
    // These are set once here; every source this factory creates receives the same values.
    this.connectTimeoutMs = 8000;
    this.readTimeoutMs = 8000;
    this.allowCrossProtocolRedirects = false;
  }

  @Override
  public HttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties requestProperties) {
    IcyHttpSource dataSource = new IcyHttpSource(url, null, connectTimeoutMs, readTimeoutMs,
            allowCrossProtocolRedirects, requestProperties);
    // The listener is optional. With null, sources are returned without one.
    if (transferListener != null) {
      dataSource.addTransferListener(transferListener);
    }
    return dataSource;
  }

}
