// Stand-in for the mobile ads SDK's InterstitialAd: an ad service is not rebuilt here, so no ad is
// fetched or drawn. A request answers on the main looper: loaded when the device has a network,
// else a network error after a short wait. Showing logs the ad unit id, then the ad closes.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
  private static final String TAG = "Ads";
  private static final long NETWORK_ERROR_DELAY_MS = 100;

  private final Context context;
  /**
   * Callbacks are posted to the main looper, so they run only when the looper is idled, as
   * Device.frame does.
   */
  private final Handler mainHandler = new Handler( Looper.getMainLooper() );
  private String adUnitId;
  private AdListener adListener = new AdListener() {
  };
  private boolean loaded;

  public InterstitialAd( Context context ) {
    this.context = context;
  }

  public void setAdUnitId( String adUnitId ) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener( AdListener adListener ) {
    this.adListener = adListener;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void loadAd( AdRequest request ) {
    ConnectivityManager connectivity =
        (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
    NetworkInfo network = connectivity.getActiveNetworkInfo();
    // Only connectivity decides the outcome here. With no connected network a network error
    // follows 100 ms later; otherwise the load succeeds on the next looper turn. The real SDK
    // fetches an ad and can also fail for other reasons.
    if ( network == null || !network.isConnected() ) {
      mainHandler.postDelayed( () -> adListener.onAdFailedToLoad( AdRequest.ERROR_CODE_NETWORK_ERROR ),
          NETWORK_ERROR_DELAY_MS );
      return;
    }
    mainHandler.post( () -> {
      loaded = true;
      adListener.onAdLoaded();
    });
  }

  public void show() {
    if ( !loaded )
      return;
    loaded = false;
    // No ad is drawn. The stub only logs and then posts onAdClosed straight away, where the real
    // SDK waits for the user to dismiss the ad.
    Log.i( TAG, "Interstitial shown for ad unit " + adUnitId );
    adListener.onAdOpened();
    mainHandler.post( () -> adListener.onAdClosed() );
  }
}
