/*
 * Stand-in for the ads SDK, which can't be had here. There is no ad server behind it: it takes
 * every call and loads and shows nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
