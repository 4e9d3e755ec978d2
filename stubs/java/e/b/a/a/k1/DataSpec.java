// Stand-in for ExoPlayer's DataSpec: only the uri.
package e.b.a.a.k1;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
