/*
 * Starts the libGDX game on Android and connects it to an interstitial ad. The game receives a
 * callback whose request runs on the UI thread and shows the ad only if one is loaded. After the
 * game is initialized, the ad is created and its first load begins. A listener then requests a
 * fresh ad after each failed load and after each close.
 */
package com.quarimex.santarun;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AndroidLauncher extends AndroidApplication {
  private static final String interstitialID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

  private InterstitialAd mInterstitialAd;

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

    AndroidInterface androidInterface = new AndroidInterface() {
      @Override
      public void showInterstitialAd() {
        // The runnable reads mInterstitialAd when it runs, not when this callback is built, so the
        // field assigned below is the one used.
        runOnUiThread( new Runnable() {
          public void run() {
            // When no ad is ready, the request is dropped rather than queued.
            if ( mInterstitialAd.isLoaded() )
              mInterstitialAd.show();
          }
        });
      }
    };

    initialize( new Santa( androidInterface), config );

    mInterstitialAd = new InterstitialAd( this );
    mInterstitialAd.setAdUnitId( interstitialID );
    mInterstitialAd.loadAd( new AdRequest.Builder().build() );

    mInterstitialAd.setAdListener( new AdListener() {
      @Override
      public void onAdLoaded() {
      }

      @Override
      public void onAdFailedToLoad( int errorCode ) {
         // Retries at once on every failure, with no delay or limit.
         mInterstitialAd.loadAd( new AdRequest.Builder().build() );
      }

      @Override
      public void onAdOpened() {
      }

      @Override
      public void onAdClicked() {
      }

      @Override
      public void onAdLeftApplication() {
      }

      @Override
      public void onAdClosed() {
        // A shown ad cannot be shown again, so the next one is loaded for the following request.
        mInterstitialAd.loadAd( new AdRequest.Builder().build() );
      }
    });
  }
}
