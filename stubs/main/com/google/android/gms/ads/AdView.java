// Stand-in for AdMob's AdView: local, an empty view that the launcher places and shows or hides;
// it has no ad to fetch, so setting it up and loading do nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
