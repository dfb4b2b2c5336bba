// Stand-in for the Google Mobile Ads SDK: it serves no ads.
// The banner is an empty View that a layout can inflate, with its ad unit ID in the
// adUnitId attribute. Like the SDK, loadAd needs an ad unit ID first.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adUnitId = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "adUnitId");
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    /**
     * The listener is dropped, so no ad callback ever comes.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
    }

    public void destroy() {
    }
}
