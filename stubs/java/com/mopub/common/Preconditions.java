// Stand-in for MoPub's Preconditions.
package com.mopub.common;

public class Preconditions {
    public static void checkNotNull(Object object) {
        if (object == null) throw new NullPointerException();
    }
}
