/*
 * Stand-in for the ads SDK, which can't be had here. There is no ad server behind it: it takes
 * every call and loads and shows nothing; no listener is ever called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
