// Stand-in for the Google Mobile Ads SDK (not served here): told when a full-screen ad is closed.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
