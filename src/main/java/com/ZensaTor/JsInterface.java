/*
 * Exposes methods to asset pages as the Android object, each acting on the owning AdActivity. They
 * list and open pictures, store and check a password, open a store page, and move between
 * activities. Bridge calls arrive off the UI thread, so view changes and ad display are posted
 * with runOnUiThread. The string results use "1" for true and "" for false.
 */
package com.ZensaTor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class JsInterface {
    AdActivity act;
    public JsInterface(AdActivity act) {
        this.act = act;
    }
    @JavascriptInterface
    public String getFileList(){
        List<String> picturesListStr = FileUtils.ReadFromDir(act);
        String stringToPaste="";
        // Newest first, joined with "@,@"
        for(int it=picturesListStr.size()-1;it>=0;it--){
            stringToPaste = stringToPaste + picturesListStr.get(it);
            // A separator goes only between entries: paths a, b, c give "c@,@b@,@a", a single path
            // gives no separator, and an empty folder gives "".
            if(it>0)stringToPaste = stringToPaste + "@,@";
        }
        return stringToPaste;
    }
    @JavascriptInterface
    public void ShowPicture(String pathName){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Allow passing a file:// URI to the viewer
            try {
                // The method is called through reflection; if the lookup or the call fails, the
                // trace is printed and the view intent is still sent.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        File file = new File(pathName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        act.startActivity(intent);
    }
    @JavascriptInterface
    public String isPasswordExist(){
        // getPreferences is scoped to the activity's class, so a password set from one AdActivity
        // subclass is not seen from another.
        SharedPreferences prefs = act.getPreferences(Context.MODE_PRIVATE);
        String password = prefs.getString("Password", "");
        return password.isEmpty() ? "" : "1";
    }
    @JavascriptInterface
    public void setPassword(String password){
        SharedPreferences settings = act.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Password", password);
        // commit writes synchronously, so a following isPasswordExist call sees the new value.
        editor.commit();
    }
    @JavascriptInterface
    public String isPasswordCorrect(String typedPassword){
        SharedPreferences prefs = act.getPreferences(Context.MODE_PRIVATE);
        String password = prefs.getString("Password", "");
        // With no stored password, the default "" matches an empty typed password, so the result
        // is "1".
        if(password.equals(typedPassword)){
            act.runOnUiThread(new Runnable(){
                public void run() {
                    // linearLayout4 must be in the current layout; it is revealed only after a
                    // matching password.
                    LinearLayout layout = act.findViewById(R.id.linearLayout4);
                    layout.setVisibility(View.VISIBLE);
                }
            });
            return "1";
        }
        return "";
    }
    @JavascriptInterface
    public void openMarket(String applicationPackageName) {
        try {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+applicationPackageName)));
        } catch (ActivityNotFoundException ignored) {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+applicationPackageName)));
        }
    }
    @JavascriptInterface
    public void GoToGallery(){
        Intent myIntent = new Intent(act.getApplicationContext(), GalleryActivity.class);
        act.startActivity(myIntent);
    }
    @JavascriptInterface
    public String getPackName(){
        return act.getPackageName();
    }
    @JavascriptInterface
    public void goToMainAct(int frame){
        // The static field is set before the intent is sent, so the value is in place when
        // MainActivity is created.
        MainActivity.currentFrame=frame;
        goToMainAct();
    }
    @JavascriptInterface
    public void goToMainAct(){
        Intent myIntent = new Intent(act, MainActivity.class);
        act.startActivity(myIntent);
        // Finishing removes this page from the back stack.
        act.finish();
    }
    @JavascriptInterface
    public void StartIntIfLoaded(){
        act.StartIntAdIfLoaded();
    }
    @JavascriptInterface
    public void Exit(){
        act.finish();
    }
    @JavascriptInterface
    public void AdIntAfterWat(){
        act.runOnUiThread(new Runnable(){
            public void run() {
                act.admobInterstital.ShowAd(act);
            }
        });
        // finish runs at once on the bridge thread, while the ad is shown on the UI thread with
        // this activity as host.
        act.finish();
    }
}
