// Stand-in for the StartApp SDK (not served here): it takes the preference; no ad is shown anyway.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }
}
