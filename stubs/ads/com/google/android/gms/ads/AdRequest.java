// Stand-in for the mobile ads SDK's AdRequest: an ad service is not rebuilt here. See README.md.
package com.google.android.gms.ads;

public class AdRequest {

  public static final int ERROR_CODE_NETWORK_ERROR = 2;

  private AdRequest() {
  }

  public static class Builder {
    /**
     * This request carries nothing, while the real builder also collects options such as keywords
     * and test devices.
     */
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
