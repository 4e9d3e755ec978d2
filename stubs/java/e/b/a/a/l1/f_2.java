// Stand-in for ExoPlayer's Clock (obfuscated e.b.a.a.l1.f_2).
package e.b.a.a.l1;

import android.os.SystemClock;

public interface f_2 {
    f_2 a = SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
