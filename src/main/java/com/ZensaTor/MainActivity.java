package com.ZensaTor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainActivity extends AdActivity {
    private AdView adView;
    private SurfaceView preview = null; //the surface to draw the camera preview to
    private SurfaceHolder previewHolder = null; //the surface holder, which is controlling the surface (callbacks)
    private Camera camera = null; //the camera
    private boolean isReleased = false; //flag is the camera was released
    private int zoom = 1; //init zoom--> setting the zoom will be used later
    private boolean flashBool = false; // boolean to turn on the lamp when auto focusing, default is OFF
    private boolean isAutoBool = false; // is auto focus was detected
    private Activity curAct = MainActivity.this; //store the current activity for later
    private boolean isFlash = true;
    protected int[] frames = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4 };
    protected int[] frameIcons = { R.drawable.icon1, R.drawable.icon2, R.drawable.icon3, R.drawable.icon4 };
    /**
     * This indexes both frames and frameIcons, so the two arrays must keep the same length.
     */
    public static int currentFrame = 3; // [0-3]
    public boolean isRestartNeeded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //the following is set so the screen will stay on at full brightness during use of the App.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;

        //set the main Activity and add all the relevant callbacks.
        setContentView(R.layout.activity_main);

        AddAdMob();
        admobInterstital.LoadIntAd(this);

        setButtons();

        addCameraToHolder();
        if (checkIfCamPermission())
            openCamera();

        setCurrentFrame();
    }

    private void setCurrentFrame() {
        ImageView frameImage = findViewById(R.id.frameImage);
        frameImage.setImageDrawable(ContextCompat.getDrawable(this, frames[currentFrame]));
        // The icon shows the frame that comes next. For example, currentFrame 3 shows icon index
        // 0.
        int nextFrameIndex = (currentFrame + 1) % frames.length;
        ImageView nextFrameIcon = findViewById(R.id.nextFrame);
        nextFrameIcon.setImageDrawable(ContextCompat.getDrawable(this, frameIcons[nextFrameIndex]));
    }

    private boolean checkIfCamPermission() {
        // Below API 23 permissions are granted at install time, so no runtime check is made.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if(this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // Request codes 1 for the camera and 2 for writing are matched in
                // onRequestPermissionsResult.
                this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private boolean checkIfWritePermission() {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if(this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the camera request, and a grant restarts the activity so onCreate can open the
        // camera. Any other code, here only 2 for writing, saves the held JPEG if one is held.
        if (requestCode ==  1) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    restartActivity();
            }
            else
                restartActivity();
        }
        else if (savedDataBitmap != null) {
            SavePicture(savedDataBitmap);
        }
    }

    /**
     * The new instance runs onCreate again, now with the permission granted, and opens the camera
     * there.
     */
    private void restartActivity() {
        finish();
        startActivity(getIntent());
    }

    private void addCameraToHolder() {
        //associate the surface view with the surface holder + set some additional detail to the surface view.
        preview = findViewById(R.id.preview);
        previewHolder = preview.getHolder();
        //set the surface holder callback
        previewHolder.addCallback(surfaceCallback);
        //deprecated setting, but required on Android versions prior to 3.0
        previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void openCamera() {
        try {
            // This opens the highest camera id, which is 1 on a device with two cameras. One retry
            // follows, and if both attempts throw, camera stays null for the check below.
            camera = Camera.open(Camera.getNumberOfCameras() - 1);//opens the camera and store its information for later.
        }
        catch (Exception e) {
            try {
                camera = Camera.open(Camera.getNumberOfCameras() - 1);//opens the camera and store its information for later.
            }
            catch (Exception e1) {
                // If we fail to open the camera again, show the error to the user
                Toast.makeText(this, e1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        if (camera == null)
            Toast.makeText(this, "Camera connection error!", Toast.LENGTH_SHORT).show();
        else
            startContinuousAutoFocus();
    }

    private void setButtons() {

        //this it the zoom - out button ---------------------------------------------------------------------------
        ImageView iv = findViewById(R.id.zoomOut);
        iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // zoom out by two levels, not going below 0
                    Camera.Parameters params = camera.getParameters();
                    // Zoom moves in steps of 2 and is clamped to 0 here. Starting from 1, one
                    // press gives -1, which becomes 0.
                    zoom -= 2;
                    if (zoom <= 0)
                        zoom = 0;
                    params.setZoom(zoom);
                    camera.setParameters(params);

                    // A manual focus runs only when no continuous focus mode was set. Its callback
                    // also reapplies the lamp state.
                    if (!isAutoBool)
                        camera.autoFocus(myAutoFocusCallback);
                } catch (Exception e) {}
            }
        });
        //this it the zoom + button ---------------------------------------------------------------------------
        iv = findViewById(R.id.zoomIn);
        iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // zoom in by two levels, not going above the max zoom level
                    Camera.Parameters params = camera.getParameters();
                    zoom += 2;
                    // The upper clamp is the device's maximum. Starting from 1, the first press
                    // gives 3.
                    if (zoom >= params.getMaxZoom())
                        zoom = params.getMaxZoom();
                    params.setZoom(zoom);
                    camera.setParameters(params);
                    if (!isAutoBool)
                        camera.autoFocus(myAutoFocusCallback);
                } catch (Exception e) {}
            }
        });
        //this it the take picture button -------------------------------------------------------------------
        iv = findViewById(R.id.takePicture);
        iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try	{
                    // The picture is taken from the focus callback once focusing ends. If
                    // autoFocus throws, for example with no camera or no running preview, the
                    // picture is taken directly.
                    camera.autoFocus(myAutoFocusCallbackForPicture);
                } catch (Exception e) {
                    //if auto focus failed, try to take the picture directly
                    takePictureTry();
                }
            }
        });
        //this opens the folder to see the saved pictures -----------------------------------------------------------
        iv = findViewById(R.id.openFolder);
        iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    Intent myIntent = new Intent(curAct.getApplicationContext(), GalleryActivity.class);
                    startActivity(myIntent);
                    // Finishing here hands the camera back, since onPause releases it.
                    finish();
                }catch (Exception e) {}
            }
        });

        //this is the next frame button
        iv = findViewById(R.id.nextFrame);
        iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                    // currentFrame is static, so the choice survives the recreate triggered on the
                    // next resume. It cycles 0, 1, 2, 3, 0.
                    MainActivity.currentFrame = (MainActivity.currentFrame + 1) % frames.length;
                    setCurrentFrame();
                    isRestartNeeded = true;
                    StartIntAdIfLoadedOrPass();
                }catch (Exception e) {
                }
            }
        });
    }

    private void goToStartAct() {

        StartIntAdIfLoaded();
    }

    private void AddAdMob() {

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.LARGE_BANNER);

        // Add the AdView to the view hierarchy.

        LinearLayout layout = findViewById(R.id.linearLayoutAdMob);
        layout.addView(adView);
        // Create an ad request.

        AdRequest adRequest = new AdRequest.Builder()

                .build();

        adView.loadAd(adRequest);
    }

    // Takes the picture; on failure shows a message and tries to restart the preview, or recreates the activity.
    void takePictureTry() {
        try {
            camera.takePicture(myShutterCallback, myPictureCallback_RAW, myPictureCallback_JPG);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to take photo, try again." + e.getMessage(), Toast.LENGTH_SHORT).show();
            // takePicture stops the preview, so a failed attempt tries to start it again before
            // falling back to recreate.
            try {
                camera.startPreview();
            } catch (Exception e1) {
                recreate();
            }
        }
    }

    //Handles the surface creation and destruction actions.
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // With no camera yet, for example while permission is pending, the surface is left
            // unattached until the activity restarts.
            if(camera != null) {
                try {
                    // A 90-degree rotation shows the landscape sensor image upright in the
                    // portrait layout.
                    camera.setDisplayOrientation(90); //set the orientation to 90 degrees so it will match the predefined scenario
                    camera.setPreviewDisplay(holder);

                } catch (Exception e) {}

                try {
                    // previewSize ends by calling setCameraFullSizeForSaveQuality, so the picture
                    // size chosen by setHighCameraPictureSize is replaced by the one picked there.
                    setHighCameraPictureSize(camera.getParameters());
                    previewSize(1);
                    camera.startPreview();
                    if (!isAutoBool)
                        camera.autoFocus(myAutoFocusCallback);
                } catch (Exception e) {}
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,int height)
        {}

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {} };


    // Called when auto focus is completed; sets the lamp back to the state of flashBool.
    Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback(){

        @Override
        public void onAutoFocus(boolean success, Camera callbackCamera) {
            Camera.Parameters params;
            try {
                params = camera.getParameters();
                if (flashBool) // checking the flash button,
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);// turn the lamp on if it was on
                else
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); // or turn it off if it was off

                camera.setParameters(params);
            } catch (Exception e) {
                try {
                    // If reading or setting parameters fails, the preview is restarted. If that
                    // also fails, the activity is rebuilt.
                    Toast.makeText(getApplicationContext(), "Failed to take photo, try again.", Toast.LENGTH_SHORT).show();
                    camera.startPreview();
                } catch (Exception e1) {
                    MainActivity.this.recreate(); // This line will reset the activity to create a clean one.
                }
            }
        }};


    // Called only when taking picture; takes the picture once focusing is done.
    Camera.AutoFocusCallback myAutoFocusCallbackForPicture = new Camera.AutoFocusCallback(){
        @Override
        public void onAutoFocus(boolean success, Camera callbackCamera)
        {
            // The focus result is ignored, so a picture is taken even when focusing failed.
            takePictureTry();
        }};

    //This shutter - shutter callback occurs when the image is captured. it is left empty.
    Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback(){
        @Override
        public void onShutter(){}
    };

    //this picture - picture callback occurs when raw image data is available from the camera sensor. it is left empty.
    Camera.PictureCallback myPictureCallback_RAW = new Camera.PictureCallback(){
        @Override
        public void onPictureTaken(byte[] data, Camera callbackCamera) {}
    };

    /**
     * handles on picture taken - keeps the JPEG data and saves it if the write permission is granted.
     */
    Camera.PictureCallback myPictureCallback_JPG = new Camera.PictureCallback(){
        @Override
        public void onPictureTaken(byte[] data, Camera callbackCamera) {

            // save the bitmap just in case we don't have
            // permission to write, so it can be saved after the permission request
            savedDataBitmap = data;
            // Setting this flag keeps onPause from releasing the camera while the write permission
            // dialog is up, since the dialog pauses the activity and SavePicture later calls
            // startPreview on this camera. SavePicture clears it again.
            checkWritePerm = true;
            if (checkIfWritePermission())
                SavePicture(data);
        }
    };
    private byte[] savedDataBitmap = null;
    private boolean checkWritePerm = false;
    String TAG = "logTag";

    //this is used to start a continuous an auto focus.
    boolean startContinuousAutoFocus()
    {
        String mode;
        // This needs an open camera and throws otherwise.
        Camera.Parameters params = camera.getParameters();
        /**
         * Check what is the auto focus mode that the device supports, and use it.
         */
        List<String> modes = params.getSupportedFocusModes();
        // Continuous-picture focus is preferred, then continuous-video. Success sets isAutoBool,
        // which turns off the manual autoFocus calls elsewhere.
        if(modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        else if(modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            mode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        else
            mode = "";


        if (!mode.equals(""))
        {
            params.setFocusMode(mode);
            camera.setParameters(params);
            isAutoBool = true;
            return true;
        }
        else
        {
            isAutoBool = false;
            return false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { // what happens when menu item is pressed
        // The item is matched by its title text, so renaming "Close" in the menu disables this.
        if (item.getTitle().toString().equals("Close"))
            android.os.Process.killProcess(android.os.Process.myPid());

        return true;
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no default network.
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * this method resizes the preview surface to match the aspect ratio of the camera preview.
     * the sizeMode parameter is not used.
     */
    void previewSize(int sizeMode)
    {
        Camera.Size size = camera.getParameters().getPreviewSize();

        double ratio=(double)size.width/(double)size.height;
        Display display = getWindowManager().getDefaultDisplay();

        int h = display.getHeight();
        int w = display.getWidth();

        // The preview ratio is applied inverted because the display is turned 90 degrees. For
        // example, a 640x480 preview (ratio 1.333) on a 720x1280 pixel screen gives
        // floor_height 960, width min(960, 720) = 720 and height 720 * 1.333 = 960.
        int floor_height=((int)(h/ratio));
        int layoutWidth = floor_height <= w ? floor_height : w;

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(layoutWidth, (int)(w*ratio));
        preview.setLayoutParams(params);
        setCameraFullSizeForSaveQuality();
    }

    /**
     * Sets the camera picture size as big as possible so it is saved in enough quality.
     */
    void setCameraFullSizeForSaveQuality()
    {
        Camera.Parameters p=camera.getParameters();
        int h=0;
        int w=0;
        for (Camera.Size s : p.getSupportedPictureSizes())
        {
            // A later size replaces the choice only when it has more pixels, so 1920x1080
            // followed by 1440x1440 ends on 1920x1080.
            if (s.width * s.height > w * h)
            {
                w=s.width;
                h=s.height;
            }
        }
        p.setPictureSize(w, h);
        // This sets the camera's own JPEG quality. The saved file is re-encoded at 100 after
        // rotating.
        p.setJpegQuality(90);
        camera.setParameters(p);
    }

    public void setHighCameraPictureSize(Camera.Parameters params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int curWidth, curHeight;
            boolean isWidthOk = false;
            for (Camera.Size size : params.getSupportedPictureSizes()) {
                curWidth = preview.getWidth();
                int width1 = 800;
                int width2 = 1200;

                // The allowed width window is 800 to 1200 by default, or preview width ±200 above
                // 1000. For example, a preview 1080 wide allows 881 to 1279. Only landscape sizes
                // (height < width) qualify, and the first match in list order wins.
                if (curWidth > 1000)
                {
                    width1 = curWidth - 200;
                    width2 = curWidth + 200;
                }

                if (size.width > width1 && size.width < width2 && size.height < size.width) { // landscape size within the width range
                    params.setPictureSize(size.width, size.height);
                    isWidthOk = true;
                    break;
                }
            }

            if (!isWidthOk) // in case no size was ok, just take the last one in the list to make sure it works.
            {
                // An empty size list throws here, and the caller's try block at the surface
                // callback catches it.
                Camera.Size bestSize = params.getSupportedPictureSizes().get(params.getSupportedPictureSizes().size()-1);
                params.setPictureSize(bestSize.width, bestSize.height);
            }

            camera.setParameters(params);
        }
    }

    /**
     * saves the picture data as a jpeg file in the pictures folder, tells the media scanner about it
     * and restarts the preview.
     * @param data
     */
    private void SavePicture(byte[] data)
    {
        checkWritePerm = false;
        // With this package, every "com." is removed, which gives "ZensaTor". That name is
        // used both as the folder and as the file prefix.
        String packageName = getPackageName().replace("com.", "");
        String timeStamp = new SimpleDateFormat("yyyyy-MM-dd-HH-mm-ss").format(new Date());
        String fileName = packageName + " - " + timeStamp;
        try {
            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), packageName);
            // The result is ignored; an existing folder is fine and the file is created in it
            // either way.
            myDir.mkdir();
            File f = new File(myDir, fileName + ".jpg");
            f.createNewFile();
            saveDataPictureToFile(data, f);
            Log.d(TAG,"onPictureTaken - SUCCESS!");


            // Tell the media scanner about the new file so that it is immediately available to the user.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            // Show a toast with an alert that the image has been saved
            Toast.makeText(getApplicationContext(), "Image saved in gallery!", Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            Log.d(TAG,"onPictureTaken - FAILURE - FileNotFound");
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to save image!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to save image!", Toast.LENGTH_SHORT).show();
        }

        //now that the picture is saved, restart the preview.
        Log.d(TAG,"onPictureTaken - JPEG");
        // takePicture leaves the preview stopped, so it is restarted here even when writing
        // failed.
        camera.startPreview();
    }


    void saveDataPictureToFile(byte[] data, File _file) throws IOException {



        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass only reads the dimensions and allocates no pixels, so the sample size
        // can be chosen before the real decode.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);

        Log.d(TAG,"Bitmap is " + bounds.outWidth + "x" + bounds.outHeight);
        // For example, a 4000 px wide JPEG gives 4000 / 1280 = 3.125, truncated to 3, and the
        // decoder rounds that down to a power of two, 2. Widths under 1280 give 0, which decodes
        // at full size.
        float ratio = (float)bounds.outWidth/ 1280;
        bounds.inJustDecodeBounds = false;
        bounds.inSampleSize = (int)ratio;
        Log.d(TAG,"Sample size = " + bounds.inSampleSize);
        // This is an upright-portrait photo.
        Matrix rotateMatrix = new Matrix();
        // A -90 rotation swaps the sides, so 2000x1500 becomes 1500x2000.
        rotateMatrix.preRotate(-90);

        // Rotate it.
        Bitmap bitmapPicture = BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmapPicture, 0, 0, bitmapPicture.getWidth(), bitmapPicture.getHeight(), rotateMatrix, true);

        // Save it.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100 /*ignored for PNG*/, stream);
        byte[] byteArray = stream.toByteArray();

        //Write to file; the stream is closed even when writing fails
        try (FileOutputStream out = new FileOutputStream(_file)) {
            out.write(byteArray);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        try	{
            // The camera is kept open while a picture is waiting for the write permission, so the
            // later save can restart the preview.
            if(!checkWritePerm && camera != null) {
                camera.stopPreview();
                camera.release();
                isReleased = true;
                isRestartNeeded = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // isRestartNeeded is set whenever onPause releases the camera or the frame changes, so any
        // such resume recreates the activity. The reopen block below still runs in this instance
        // first.
        if (isRestartNeeded) {
            isRestartNeeded = false;
            MainActivity.this.recreate();
        }
        try	{
            if(!checkWritePerm && camera != null && isReleased) {
                // The same highest camera id as in openCamera is reopened.
                camera = Camera.open(Camera.getNumberOfCameras() - 1);// reopen camera

                if (!isAutoBool)
                    camera.autoFocus(myAutoFocusCallback);

                isReleased = false;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always goes to StartActivity and ends this one instead of popping the stack.
        Intent intent = new Intent(MainActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
    }
}
