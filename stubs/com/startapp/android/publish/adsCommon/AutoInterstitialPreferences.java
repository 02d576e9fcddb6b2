// Stand-in for the StartApp SDK (not served here): holds the one preference the screens set.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    private int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
