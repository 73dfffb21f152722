// Stand-in for AdMob's ad request, built by c_2.
package com.google.android.gms.ads;

public final class b_2 {

    b_2() {
    }
}
