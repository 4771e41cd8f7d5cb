package com.google.ads;

/**
 * Stand-in for AdMob's AdView, an ad service that is not rebuilt here. The app only declares a
 * field of this type, so it shows no ads.
 */
public class AdView {
}
