// Stand-in for Google's Mobile Ads SDK, whose ad servers and Play services can't be had here.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
