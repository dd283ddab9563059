/*
 * Shows the wat.html asset page in the shared web layout, the page the ad flow opens before an
 * interstitial.
 */
package com.ZensaTor;

import android.os.Bundle;

public class WatActivity extends AdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        showPage(R.layout.activity_web, "wat.html");
    }
}
