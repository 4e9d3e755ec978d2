// Stand-in for OkHttp's CacheControl (obfuscated h.e_2).
package h;

public class e_2 {
}
