package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener: the callbacks that the app overrides. The stand-in ads
 * never call them, since no ad ever loads.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
