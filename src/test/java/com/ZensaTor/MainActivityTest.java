/*
 * Tests the camera screen: asking for the camera permission and restarting, setting up focus,
 * banner and preview size, cycling frames, zooming, saving a photo once writing is allowed, and
 * leaving the screen. MainActivity.currentFrame is static and so is reset before each test, and a
 * camera with id 0 is registered so the activity has one to open. The photo test swaps in
 * JpegCamera so the picture callback gets real JPEG data, then checks the saved file's name, pixel
 * size, toast and media-scan broadcast.
 */
package com.ZensaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric's camera hands the JPEG callback an empty array; this one hands it a real JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates the shadow itself; a test sets the bytes before the
         * shutter is pressed.
         */
        static byte[] jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpg) {
            // Only the JPEG callback is called, at once and with a null camera; the shutter and
            // raw callbacks are ignored.
            jpg.onPictureTaken(jpeg, null);
        }
    }

    @Before
    public void setUp() {
        // Index 3 shows frame4, the state the frame test starts from.
        MainActivity.currentFrame = 3;
        // Without camera info for id 0 there is no camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    private MainActivity startCamera() {
        // The permission is granted before the activity is built, so its onCreate finds it and
        // opens the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int shownResource(View imageView) {
        // The drawable's source resource id tells which frame or icon is shown.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /**
     * The xhdpi qualifier sets the density and screen size that the preview arithmetic below
     * depends on.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void asksForTheCameraThenRestartsAndOpensIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the permission the activity asks with request code 1 and leaves its camera field
        // null.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ReflectionHelpers.getField(activity, "camera"));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting makes the activity finish and start itself again rather than open the camera in
        // place.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Focus modes are set on camera 0 before the restarted activity opens it; of the three,
        // continuous-picture is chosen.
        shadowOf(Camera.open(0).getParameters()).setSupportedFocusModes("auto", "continuous-video", "continuous-picture");
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        Camera camera = ReflectionHelpers.getField(restarted, "camera");
        assertEquals("continuous-picture", camera.getParameters().getFocusMode());
        // The banner goes in as the first child of the ad row.
        assertTrue(((LinearLayout) restarted.findViewById(R.id.linearLayoutAdMob)).getChildAt(0) instanceof AdView);

        SurfaceView preview = restarted.findViewById(R.id.preview);
        // surfaceCreated is called by hand, because nothing creates a real surface here.
        restarted.surfaceCallback.surfaceCreated(preview.getHolder());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        // A 640x480 preview on a 640x940 pixel screen (density 2): min(940 / 1.33, 640) wide, 640 * 1.33 high.
        assertEquals(640, preview.getLayoutParams().width);
        assertEquals(853, preview.getLayoutParams().height);
        assertEquals(800, camera.getParameters().getPictureSize().width);
    }

    @Test
    public void nextFrameButtonCyclesTheFrames() {
        MainActivity activity = startCamera();
        View frame = activity.findViewById(R.id.frameImage);
        View next = activity.findViewById(R.id.nextFrame);
        // The next button shows the icon of the frame after the current one: frame4 is shown with
        // icon1.
        assertEquals(R.drawable.frame4, shownResource(frame));
        assertEquals(R.drawable.icon1, shownResource(next));

        next.performClick();
        // From index 3 the count wraps to 0, showing frame1 and icon2.
        assertEquals(0, MainActivity.currentFrame);
        assertEquals(R.drawable.frame1, shownResource(frame));
        assertEquals(R.drawable.icon2, shownResource(next));

        next.performClick();
        assertEquals(R.drawable.frame2, shownResource(frame));
        assertEquals(R.drawable.icon3, shownResource(next));
    }

    @Test
    public void zoomButtonsStepByTwoWithinTheCameraRange() {
        MainActivity activity = startCamera();
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        // max-zoom 4 is the upper bound the buttons are held within.
        camera.getParameters().set("max-zoom", 4);
        View zoomIn = activity.findViewById(R.id.zoomIn);
        View zoomOut = activity.findViewById(R.id.zoomOut);
        // From 3 a press in would give 5 and is held at 4; from 0 a press out stays at 0.
        int[] expected = {3, 4, 2, 0, 0};
        View[] presses = {zoomIn, zoomIn, zoomOut, zoomOut, zoomOut};
        for (int i = 0; i < presses.length; i++) {
            presses[i].performClick();
            assertEquals(expected[i], camera.getParameters().getZoom());
        }
    }

    /**
     * Native graphics mode makes the JPEG encode and decode work on real pixels, and JpegCamera
     * feeds the encoded bytes to the save path.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = JpegCamera.class)
    public void photoIsSavedTurnedOnceWritingIsGranted() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 2560x40 bitmap encoded as JPEG at quality 90 is the photo the camera will return.
        Bitmap.createBitmap(2560, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JpegCamera.jpeg = jpeg.toByteArray();
        MainActivity activity = startCamera();
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        // The local hour is put at 13, which a 12-hour clock would write as 01.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 13 minus the UTC hour, in hours, so local time reads 13 o'clock; with UTC
        // hour 20 the offset is -7 hours.
        TimeZone.setDefault(new SimpleTimeZone((13 - utcHour) * 3600000, "Afternoon"));

        activity.findViewById(R.id.takePicture).performClick();
        // The shutter click waits for autofocus; reporting success takes the picture.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // Writing is not yet allowed, so the activity asks with request code 2 and the folder is
        // never made, hence listFiles gives null.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ZensaTor");
        assertNull(folder.listFiles());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant the pending photo is saved, leaving one file in the folder.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The month is read before the default zone is reset, so it matches the zone the name was
        // written in.
        String month = new SimpleDateFormat("MM").format(new Date());
        // Passing null restores the JVM's original default zone, so later tests see normal local
        // time.
        TimeZone.setDefault(null);
        // Giving the name as the message shows the actual file name if the pattern fails.
        assertTrue(saved[0].getName(), saved[0].getName().matches("ZensaTor - \\d{5}-" + month + "-\\d\\d-13(-\\d\\d){2}\\.jpg"));
        // 2560 wide is sampled by 2, then turned: 1280x20 becomes 20x1280.
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Bounds only: the decode fills outWidth and outHeight without making a bitmap.
        size.inJustDecodeBounds = true;
        byte[] savedJpeg = Files.readAllBytes(saved[0].toPath());
        BitmapFactory.decodeByteArray(savedJpeg, 0, savedJpeg.length, size);
        assertEquals(20, size.outWidth);
        assertEquals(1280, size.outHeight);
        assertEquals("Image saved in gallery!", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // The preview is running again after the save.
        assertTrue(shadowOf(camera).isPreviewing());

        // Empty picture data makes the save fail; the toast is matched by its start, since more
        // text may follow.
        JpegCamera.jpeg = new byte[0];
        activity.findViewById(R.id.takePicture).performClick();
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to take photo, try again."));
    }

    @Test
    public void backGoesToTheStartScreenAndCloseEndsTheProcess() {
        MainActivity activity = startCamera();
        // Back opens the start screen and finishes this one.
        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.close));
        // The close menu item kills the app's own process; ShadowProcess records the kill instead
        // of ending the test run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
