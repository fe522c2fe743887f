// Stand-in for the Google Mobile Ads listener: the class the screens subclass. No ad ever shows,
// so nothing calls it here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
