/*
 * Tests the launcher screen through the bridge its start.html page calls: opening the camera with
 * a chosen frame, the gallery, the store page and exit. Setup first proves that the manifest's
 * launch intent names StartActivity and that the asset page is loaded into the web view. One more
 * test reads the three asset pages and checks that every Android.name( call in them names an
 * annotated method of JsInterface.
 */
package com.ZensaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StartActivity activity;
    private JsInterface page;

    @Before
    public void startFromTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher entry names another activity.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        assertEquals("file:///android_asset/start.html", webView.getLastLoadedUrl());
        page = (JsInterface) webView.getJavascriptInterface("Android");
    }

    private String nextStartedActivity() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void frameButtonOpensTheCameraWithThatFrame() {
        // The frame index goes into the static MainActivity.currentFrame, which picks the frame
        // the camera screen shows, and the start screen closes.
        page.goToMainAct(1);
        assertEquals(1, MainActivity.currentFrame);
        assertEquals(MainActivity.class.getName(), nextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryButtonOpensTheGallery() {
        page.GoToGallery();
        assertEquals(GalleryActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void rateButtonOpensTheMarket() {
        page.openMarket(page.getPackName());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.ZensaTor"), market.getData());
    }

    @Test
    public void exitEndsTheScreen() {
        page.Exit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesCallOnlyTheInterfacesMethods() throws Exception {
        // Captures the method name in each "Android.name(" call.
        Pattern call = Pattern.compile("Android\\.(\\w+)\\(");
        for (String name : new String[]{"start.html", "gallery.html", "wat.html"}) {
            try (InputStream in = activity.getAssets().open(name)) {
                Matcher matcher = call.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    boolean found = false;
                    // getMethods lists only public methods, and only annotated ones can be called
                    // from a page; matching is by name, not by parameter count.
                    for (Method method : JsInterface.class.getMethods())
                        found |= method.getName().equals(matcher.group(1)) && method.isAnnotationPresent(JavascriptInterface.class);
                    // The message names the page and the method when no match is found.
                    assertTrue(name + " calls " + matcher.group(1), found);
                }
            }
        }
    }
}
