// Stand-in for the Google Mobile Ads SDK (not served here): the reason an ad did not load. The
// stand-in's loads never fail, so none is made.
package com.google.android.gms.ads;

public class LoadAdError {
}
