/*
 * Stand-in for the ads SDK, which can't be had here. There is no ad server behind it: it takes
 * every call and loads and shows nothing; a plain view that keeps the banner's place.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void destroy() {
    }
}
