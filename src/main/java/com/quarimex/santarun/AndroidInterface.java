/*
 * Callback the shared game code uses to request an interstitial ad.
 */
package com.quarimex.santarun;

public interface AndroidInterface {

    void showInterstitialAd();
}
