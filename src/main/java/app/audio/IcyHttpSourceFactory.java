package app.audio;

import e.b.a.a.k1.r;
import e.b.a.a.k1.y;

public final class IcyHttpSourceFactory extends r.a {

  public final int connectTimeoutMs;
  public final int readTimeoutMs;
  public final boolean allowCrossProtocolRedirects;
  public final y transferListener;
  public final String url;

  public IcyHttpSourceFactory( String strng, y transferListener) {
    this.url = strng;
    this.transferListener = transferListener;
    // Both timeouts are fixed at 8 seconds, and redirects across protocols are never followed.
    this.connectTimeoutMs = 8000;
    this.readTimeoutMs = 8000;
    this.allowCrossProtocolRedirects = false;
  }

  @Override
  public r a(r.f_2 resolversFac) {
    // The second argument is always null; timeouts and the no-redirect flag come from the
    // constructor.
    IcyHttpSource dataSource = new IcyHttpSource(url, null, connectTimeoutMs, readTimeoutMs,
            allowCrossProtocolRedirects , resolversFac);
    if (transferListener != null) {
      dataSource.a(transferListener);
    }
    return dataSource;
  }

}
