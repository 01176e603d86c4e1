/*
 * Reads the image list from the launching intent and gives it, with this activity, to
 * GalleryPagerAdapter.
 */
package com.jalnenex.wheresweed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

// Full-screen photos, one page each, from the "images" extra (an ArrayList of GalleryImage)
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The cast is unchecked; without the extra, null goes to the adapter as it is.
        ArrayList<GalleryImage> images = (ArrayList<GalleryImage>) getIntent().getSerializableExtra("images");
        ((ViewPager) findViewById(R.id.gallery_pager)).setAdapter(new GalleryPagerAdapter(this, images));
    }
}
