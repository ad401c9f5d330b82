/*
 * Stand-in for Google Mobile Ads' banner view, which no registry here serves. loadAd shows a plain
 * grey banner placeholder and tells the ad listener that the ad loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.GRAY);
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
