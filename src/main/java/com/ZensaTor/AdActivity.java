package com.ZensaTor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AdActivity extends Activity {
    public AdmobInterstital admobInterstital = new AdmobInterstital();
    private Activity thisAct = this;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
    public void StartIntAdIfLoaded(){
        thisAct.runOnUiThread(new Runnable(){
            public void run() {
                Intent myIntent = new Intent(thisAct, StartActivity.class);
                thisAct.startActivity(myIntent);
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
