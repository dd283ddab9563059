/*
 * Shows the gallery screen: its own gallery layout with the gallery.html asset page loaded.
 */
package com.ZensaTor;

import android.os.Bundle;

public class GalleryActivity extends AdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        showPage(R.layout.activity_gallery, "gallery.html");
    }
}
