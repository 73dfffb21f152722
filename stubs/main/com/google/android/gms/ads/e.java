// Stand-in for AdMob's banner view: local, an empty view that the launcher places and shows or
// hides; it has no ad to fetch, so setting it up and loading do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e extends View {

    public e(Context context) {
        super(context);
    }

    /** Sets the ad size. */
    public void a(d size) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(b_2 request) {
    }
}
