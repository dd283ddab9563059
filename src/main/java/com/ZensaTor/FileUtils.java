/*
 * Static file helpers for the app's pictures: reading a text file, copying a file in 1 KB chunks,
 * deleting a file, and listing a per-app folder under the public Pictures directory. The helpers
 * that take a Context broadcast a media-scan intent for the affected file, so the system media
 * index follows the change. Failed I/O shows up as a null return rather than as an exception.
 */
package com.ZensaTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static String ReadFromFile(String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
            while ((line=in.readLine()) != null)stringBuilder.append(line).append('\n');
        } catch (IOException e) {return null;}
        // Every line, including the last, gets a '\n', so a one-line file "a" returns "a\n" and an
        // empty file returns "".
        return stringBuilder.toString();
    }
    public static File Copy(File src, String fileName){
        File dst;
        try {
            File sdcard = new File(Environment.getExternalStorageDirectory(),".FilesOfApp");
            // The result of mkdir is ignored. An existing folder is fine, and a folder that cannot
            // be created makes the output stream fail, so null is returned.
            sdcard.mkdir();
            dst = new File(sdcard,  fileName);
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)out.write(buf, 0, len);
            }
        } catch (IOException e) {return null;}
        return dst;
    }
    public static File CopyWithPath(File src,String fileName,Context context){
        File dst;
        try {
            // Here fileName is the full destination path, unlike in Copy, which puts the name
            // inside its own folder.
            dst = new File(fileName);
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                    out.write(buf, 0, len);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dst)));
        } catch (IOException e) {return null;}
        return dst;
    }
    public static boolean Delete(File photo, Context thisActivity){
        boolean ret = photo.delete();
        // The scan is sent whether or not the delete succeeded.
        thisActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
        return ret;
    }
    public static List<String> ReadFromDir(Activity act){
        // String.replace removes every occurrence of "com.", so "com.ZensaTor" gives the folder
        // Pictures/ZensaTor.
        String path = act.getPackageName().replace("com.", "");
        List<String> pathToPictures = new ArrayList<>();
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path);
        File[] files = directory.listFiles();
        // The directory may not exist yet
        if(files == null)return pathToPictures;
        for(File f: files)pathToPictures.add(f.getPath());
        return pathToPictures;
    }
}
