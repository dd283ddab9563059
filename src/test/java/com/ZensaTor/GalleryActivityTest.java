/*
 * Tests the gallery screen through the same bridge its page calls: listing and opening saved
 * pictures, the password lock on the list, and the FileUtils helpers for reading, copying and
 * deleting files. Each test starts from the camera screen's open-folder button and builds the
 * gallery from the very intent that button started, so the gallery gets what the camera passes it.
 * Media-scanner broadcasts are read back from the application's recorded list to check that file
 * changes were announced.
 */
package com.ZensaTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    private GalleryActivity activity;
    private JsInterface page;

    @Before
    public void openFromTheCameraScreen() {
        MainActivity camera = Robolectric.buildActivity(MainActivity.class).setup().get();
        camera.findViewById(R.id.openFolder).performClick();
        // Opening the gallery also closes the camera screen.
        assertTrue(camera.isFinishing());
        Intent open = shadowOf(camera).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), open.getComponent().getClassName());
        activity = Robolectric.buildActivity(GalleryActivity.class, open).setup().get();
        page = pageOf(activity);
    }

    private static JsInterface pageOf(GalleryActivity gallery) {
        WebView webView = gallery.findViewById(R.id.webView);
        // Every gallery built here must allow file access in its web view settings, checked before
        // the bridge is handed out.
        assertTrue(webView.getSettings().getAllowFileAccess());
        return (JsInterface) shadowOf(webView).getJavascriptInterface("Android");
    }

    private Intent lastBroadcast() {
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is read; with none recorded, get(-1) throws.
        return broadcasts.get(broadcasts.size() - 1);
    }

    @Test
    public void listsTheSavedPicturesNewestFirstAndOpensOne() throws Exception {
        // Before any picture is saved the list is the empty string, not null.
        assertEquals("", page.getFileList());
        // Pictures/ZensaTor under public external storage, the same folder the camera test saves
        // photos into.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ZensaTor");
        folder.mkdirs();
        new File(folder, "ZensaTor - 1.jpg").createNewFile();
        new File(folder, "ZensaTor - 2.jpg").createNewFile();
        List<String> inFolder = FileUtils.ReadFromDir(activity);
        // The page's list joins the paths with "@,@" in reverse of ReadFromDir's order: for [a, b]
        // it reads "b@,@a".
        assertEquals(inFolder.get(1) + "@,@" + inFolder.get(0), page.getFileList());

        // Opening a picture hands Android a view intent for any image type, with a file URI of the
        // path given.
        page.ShowPicture(inFolder.get(0));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(Uri.fromFile(new File(inFolder.get(0))), view.getData());
    }

    @Test
    public void passwordLocksTheListUntilTheRightOneIsGiven() {
        View list = activity.findViewById(R.id.linearLayout4);
        // Answers are strings: "1" for yes and "" for no.
        assertEquals("", page.isPasswordExist());
        page.setPassword("1234");

        // A gallery built afterwards sees the password, so it is stored outside the activity
        // instance.
        JsInterface laterVisit = pageOf(Robolectric.buildActivity(GalleryActivity.class).setup().get());
        assertEquals("1", laterVisit.isPasswordExist());
        assertEquals("", page.isPasswordCorrect("4321"));
        // A wrong password leaves the list hidden.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("1", page.isPasswordCorrect("1234"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void fileHelpersCopyReadAndDeleteTellingTheMediaScanner() throws Exception {
        File source = new File(activity.getFilesDir(), "note.txt");
        // The text has no final newline, yet ReadFromFile ends every line with one, hence
        // "one\ntwo\n"; a missing file gives null.
        Files.write(source.toPath(), "one\ntwo".getBytes());
        assertEquals("one\ntwo\n", FileUtils.ReadFromFile(source.getPath()));
        assertNull(FileUtils.ReadFromFile(new File(activity.getFilesDir(), "none.txt").getPath()));

        // Copy takes a bare name and writes into .FilesOfApp under external storage; a missing
        // source gives null instead of throwing.
        File copy = FileUtils.Copy(source, "copy.txt");
        assertEquals(new File(new File(Environment.getExternalStorageDirectory(), ".FilesOfApp"), "copy.txt"), copy);
        assertEquals("one\ntwo\n", FileUtils.ReadFromFile(copy.getPath()));
        assertNull(FileUtils.Copy(new File(activity.getFilesDir(), "none.txt"), "none.txt"));

        // CopyWithPath takes a full target path and the context, which it uses to announce the new
        // file to the media scanner.
        File moved = FileUtils.CopyWithPath(source, new File(activity.getFilesDir(), "moved.txt").getPath(), activity);
        assertEquals("one\ntwo\n", FileUtils.ReadFromFile(moved.getPath()));
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, lastBroadcast().getAction());
        assertEquals(Uri.fromFile(moved), lastBroadcast().getData());

        // Delete reports success, removes the file and broadcasts a scan for the deleted file's
        // URI.
        assertTrue(FileUtils.Delete(copy, activity));
        assertFalse(copy.exists());
        assertEquals(Uri.fromFile(copy), lastBroadcast().getData());
    }
}
