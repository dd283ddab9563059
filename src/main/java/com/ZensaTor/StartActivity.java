/*
 * Shows the launcher's screen, loading the start.html asset page into the shared web layout.
 */
package com.ZensaTor;

import android.os.Bundle;

public class StartActivity extends AdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        showPage(R.layout.activity_web, "start.html");
    }
}
