// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which the registries here don't serve.
// The apps only declare a field of this type and call none of its members, so it is empty.
package com.google.android.gms.ads;

/**
 * Memberless, unlike the SDK class, which loads and shows ads.
 */
public class InterstitialAd {
}
