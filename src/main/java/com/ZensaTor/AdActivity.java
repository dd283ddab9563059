/*
 * Base activity for screens that are web pages from the assets. A subclass calls showPage with a
 * layout holding R.id.webView, and the page's script calls back through a JsInterface bound to
 * this activity. Ad decisions go through admobInterstital, whose loaded ad lives in static fields,
 * so an ad loaded by any instance is visible to every other.
 */
package com.ZensaTor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class AdActivity extends Activity {
    public AdmobInterstital admobInterstital = new AdmobInterstital();
    private Activity thisAct = this;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    // The start, gallery and ad pages are web pages from the assets whose buttons call JsInterface.
    protected void showPage(int layout, String page){
        setContentView(layout);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // Page script reaches these methods through the global object named Android.
        webView.addJavascriptInterface(new JsInterface(this), "Android");
        webView.loadUrl("file:///android_asset/" + page);
    }
    public void StartIntAdIfLoaded(){
        thisAct.runOnUiThread(new Runnable(){
            public void run() {
                Intent myIntent = new Intent(thisAct, StartActivity.class);
                thisAct.startActivity(myIntent);
                // StartActivity is always launched first, and WatActivity is stacked on top only
                // when an ad is ready.
                if(admobInterstital.CheckIfLoaded()){
                    Intent myIntent2 = new Intent(thisAct, WatActivity.class);
                    myIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    thisAct.startActivity(myIntent2);
                }
            }
        });
        finish();
    }
    public void StartIntAdIfLoadedOrPass(){
        thisAct.runOnUiThread(new Runnable(){
            public void run() {
                // Without a loaded ad nothing starts and the user stays on the current page.
                if(admobInterstital.CheckIfLoaded()){
                    Intent myIntent = new Intent(thisAct, WatActivity.class);
                    thisAct.startActivity(myIntent);
                }
            }
        });
    }
    @Override
    protected void onStart(){
        super.onStart();

    }
    @Override
    protected void onStop(){
        super.onStop();
    }
}
