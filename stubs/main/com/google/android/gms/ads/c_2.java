// Stand-in for AdMob's ad request builder.
package com.google.android.gms.ads;

public class c_2 {

    /** Builds the request. */
    public b_2 a() {
        return new b_2();
    }
}
