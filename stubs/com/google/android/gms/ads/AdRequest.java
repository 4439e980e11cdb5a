// Stand-in for Google's Mobile Ads SDK, whose ad servers and Play services can't be had here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
