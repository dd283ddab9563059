/*
 * Checks how the camera and gallery screens hand off to the wat page and the interstitial ad, and
 * how often an ad may be requested. The loaded ad and the time of the last request live in static
 * fields of AdmobInterstital, so every activity instance sees the same ad, and both fields are
 * reset before each test. A loaded ad makes the camera's next-frame button and the gallery's home
 * call open the wat page. Showing the ad there uses it up, so other screens then find none.
 */
package com.ZensaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Zero as the last request time leaves the two-minute gate open, and a null ad means nothing
     * is loaded; without this reset one test's ad would carry into the next.
     */
    @Before
    public void noAdAskedForYet() {
        AdmobInterstital.lastTimeAd = 0;
        AdmobInterstital.mInterstitialAd = null;
    }

    private static JsInterface pageOf(Activity activity) {
        // The bridge is the object registered on the web view under the name "Android", the name
        // the asset pages call.
        return (JsInterface) shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("Android");
    }

    private static String nextStarted(ShadowActivity activity) {
        // Each call takes the newest started intent off the shadow's queue, so two calls read two
        // different starts.
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nextFrameShowsTheLoadedAdThroughTheAdPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity camera = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Building the camera screen with the camera permission granted has already requested an
        // ad, and it is held at once.
        assertTrue(camera.admobInterstital.CheckIfLoaded());
        camera.findViewById(R.id.nextFrame).performClick();
        assertEquals(WatActivity.class.getName(), nextStarted(shadowOf(camera)));

        WatActivity adPage = Robolectric.buildActivity(WatActivity.class).setup().get();
        // Once the ad is shown and closed, the wat page finishes; since the ad is static, the
        // camera no longer has one either.
        pageOf(adPage).AdIntAfterWat();
        assertTrue(adPage.isFinishing());
        assertFalse(adPage.admobInterstital.CheckIfLoaded());

        camera.findViewById(R.id.nextFrame).performClick();
        // With no ad left, a second press starts no screen at all.
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void homeButtonGoesToTheStartAndToTheAdPageOnlyWithAnAd() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        pageOf(gallery).StartIntIfLoaded();
        assertTrue(gallery.isFinishing());
        assertEquals(StartActivity.class.getName(), nextStarted(shadowOf(gallery)));
        assertNull(shadowOf(gallery).getNextStartedActivity());

        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // The first gallery had no ad, so only the start screen opened; after an explicit load the
        // same call also opens the wat page.
        gallery.admobInterstital.LoadIntAd(gallery);
        pageOf(gallery).StartIntIfLoaded();
        // The newest start comes first.
        assertEquals(WatActivity.class.getName(), nextStarted(shadowOf(gallery)));
        assertEquals(StartActivity.class.getName(), nextStarted(shadowOf(gallery)));
    }

    @Test
    public void asksForAnAdAtMostOnceInTwoMinutes() {
        AdmobInterstital ads = new AdmobInterstital();
        ads.LoadIntAd(RuntimeEnvironment.getApplication());
        assertTrue(ads.CheckIfLoaded());
        AdmobInterstital.mInterstitialAd = null;
        // Within two minutes of the first request a new load is refused, even though no ad is
        // held.
        ads.LoadIntAd(RuntimeEnvironment.getApplication());
        assertFalse(ads.CheckIfLoaded());

        // Moving the last request back by 120000 ms, two minutes, reopens the gate, so a
        // two-minute gap is enough for a new request.
        AdmobInterstital.lastTimeAd -= 2 * 60 * 1000;
        ads.LoadIntAd(RuntimeEnvironment.getApplication());
        assertTrue(ads.CheckIfLoaded());
    }
}
