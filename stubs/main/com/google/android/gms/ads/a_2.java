// Stand-in for AdMob's ad listener: a() is called when an ad has loaded and is ready to show.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }
}
