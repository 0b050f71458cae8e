// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: a banner request
// reaches no ad network, so the banner keeps the plain placeholder that its layout shows.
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
}
