// Stand-in for AdMob's ad size: g is the banner size the launcher asks for.
package com.google.android.gms.ads;

public final class d {

    public static final d g = new d();

    private d() {
    }
}
