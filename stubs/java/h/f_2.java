// Stand-in for OkHttp's Call (obfuscated h.f_2); its Factory hands on to real OkHttp 3.
package h;

public interface f_2 {
    interface a extends okhttp3.Call.Factory {
    }
}
