// Stand-in for the mobile ads SDK's AdListener: an ad service is not rebuilt here. See README.md.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {
  }

  public void onAdFailedToLoad( int errorCode ) {
  }

  public void onAdOpened() {
  }

  public void onAdClicked() {
  }

  public void onAdLeftApplication() {
  }

  public void onAdClosed() {
  }
}
