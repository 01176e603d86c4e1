/*
 * Tests the photo gallery from page data to closing. A gallery array sent to MainActivity starts
 * GalleryActivity. Built from that intent, the gallery shows one pager page per photo and hides an
 * empty caption. It also loads the image from StandInServer, drops a destroyed page from the pager
 * and finishes on Close.
 */
package com.jalnenex.wheresweed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @After
    public void stopServer() {
        // Stops the server after each test, even a failing one.
        StandInServer.stop();
    }

    @Test
    public void pagePhotosOpenOnePageEachWithTheirCaptionsAndCloseEndsTheGallery() throws Exception {
        String baseUrl = StandInServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setPageData("{\"gallery\":[{\"url\":\"" + baseUrl + "/images/photo1.png\",\"description\":\"Front\"},"
                + "{\"url\":\"" + baseUrl + "/images/photo2.png\",\"description\":\"\"},"
                + "{\"url\":\"" + baseUrl + "/images/photo3.png\",\"description\":\"Counter\"}]}");
        // The gallery is started some time after setPageData returns, so the test waits for it.
        StandInServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View first = (View) pager.getAdapter().instantiateItem(pager, 0);
        View second = (View) pager.getAdapter().instantiateItem(pager, 1);
        View third = (View) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals("Front", ((TextView) first.findViewById(R.id.galleryDescription)).getText().toString());
        // The empty description of photo 2 hides the caption view instead of showing blank text.
        assertEquals(View.GONE, second.findViewById(R.id.galleryDescription).getVisibility());
        assertEquals("Counter", ((TextView) third.findViewById(R.id.galleryDescription)).getText().toString());
        final ImageView image = (ImageView) first.findViewById(R.id.galleryImage);
        // The image arrives over HTTP, so the test waits until a drawable is set.
        StandInServer.idleUntil(() -> image.getDrawable() != null);

        pager.getAdapter().destroyItem(pager, 0, first);
        // Destroying page 0 removes its view from the pager.
        assertNull(first.getParent());

        // Close on the second page finishes the gallery activity.
        second.findViewById(R.id.btnClose).performClick();
        assertTrue(gallery.isFinishing());
    }
}
