/*
 * Keeps at most one interstitial ad in static state, shared by every instance. LoadIntAd throttles
 * requests, and its callbacks store the ad on success and clear it on failure or after dismissal.
 * CheckIfLoaded and ShowAd therefore reflect whatever the latest request and display left behind.
 */
package com.ZensaTor;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstital{
    public static InterstitialAd mInterstitialAd;
    static String adId = "ca-app-pub-0000000000000000/0000000000";
    public static long lastTimeAd = 0;
    public void LoadIntAd(Context thisContext){
        // Request a new ad at most once every two minutes
        long currentTime= System.currentTimeMillis();
        // Integer division gives whole minutes: 119,000 ms since the last request gives 1 and
        // returns early, while 120,000 ms gives 2 and loads. While lastTimeAd is still 0 the first
        // call always passes.
        long diffTime = (currentTime-lastTimeAd)/(60 * 1000);
        if(diffTime < 2)
            return;
        else
            lastTimeAd = currentTime;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(thisContext, adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("Ad", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent(){
                                // After dismissal CheckIfLoaded turns false and ShowAd does
                                // nothing until a later load succeeds.
                                mInterstitialAd = null;
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("Ad", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }
    public boolean CheckIfLoaded(){
        if(mInterstitialAd!=null)
            return true;
        else
            return false;
    }
    public void ShowAd(Activity thisAct){
        if(mInterstitialAd != null) {
            mInterstitialAd.show(thisAct);
        }
    }
}
