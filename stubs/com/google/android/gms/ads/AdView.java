// Stand-in for the ads service's banner view (a service that can't be had here): an empty view
// that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.i("Ads", "banner unit " + adUnitId);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner requested; the stand-in never fills");
    }
}
