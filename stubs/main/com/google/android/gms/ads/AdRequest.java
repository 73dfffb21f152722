// Stand-in for AdMob's AdRequest and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
