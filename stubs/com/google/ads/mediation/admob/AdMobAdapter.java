// Stand-in for Google Mobile Ads' AdMobAdapter: empty, used only as the key of the network extras
// bundle in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
