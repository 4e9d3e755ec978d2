// Stand-in for OkHttp's OkHttpClient (obfuscated h.x): the real OkHttp 3 client.
package h;

public class x extends okhttp3.OkHttpClient implements f_2.a {
}
