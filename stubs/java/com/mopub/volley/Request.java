// Stand-in for MoPub's bundled Volley Request.
package com.mopub.volley;

public class Request {
}
