/*
 * Tests a caller-defined Open Graph value container and the JSON conversion it feeds. The nested
 * Model and Builder are the smallest subclass pair the container accepts, and values reach them
 * only through Builder.put. One test follows values from builder to model, into a second model and
 * through a Parcel. The other converts plain values, models, nested lists and photos.
 */
package com.facebook.share.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.facebook.share.a.OpenGraphJSONUtility;
import com.facebook.share.model.SharePhoto;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareModelTest {

    // The caller's part: a concrete model and its builder
    static final class Model extends ShareOpenGraphValueContainer<Model, Model.Builder> {
        Model(Builder builder) {
            super(builder);
        }

        Model(Parcel parcel) {
            super(parcel);
        }

        static final class Builder extends ShareOpenGraphValueContainer.Builder<Model, Builder> {
            Builder put(String key, Object value) {
                // Every value is stored as its String.valueOf text, so 2.5 would be kept as "2.5".
                a.putString(key, String.valueOf(value));
                return this;
            }
        }
    }

    @Test
    public void modelsCopyTheirValuesAndSurviveAParcel() {
        Model.Builder builder = new Model.Builder().put("title", "Shop");
        Model model = new Model(builder);
        // The builder changes after the model is built, and the model is still expected to give
        // Shop.
        builder.put("title", "Changed");
        assertEquals("Shop", model.b("title"));

        // Expected: title comes out as Shop, from model rather than the builder's Old, while city
        // stays Seattle.
        Model copy = new Model(new Model.Builder().put("title", "Old").put("city", "Seattle").a(model));
        assertEquals("Shop", copy.b("title"));
        assertEquals("Seattle", copy.a("city"));

        Parcel parcel = Parcel.obtain();
        copy.writeToParcel(parcel, 0);
        // Rewinds the parcel so the reading constructor starts at the first written byte.
        parcel.setDataPosition(0);
        Model read = new Model(parcel);
        assertEquals("Shop", read.b("title"));
        assertEquals("Seattle", read.b("city"));
    }

    @Test
    public void valuesBecomeJson() throws Exception {
        assertSame(JSONObject.NULL, OpenGraphJSONUtility.a(null, null));
        assertEquals("text", OpenGraphJSONUtility.a("text", null));
        assertEquals(2.5, OpenGraphJSONUtility.a(2.5, null));

        Model model = new Model(new Model.Builder().put("name", "Shop"));
        final JSONObject photoJson = new JSONObject("{\"url\":\"p.png\"}");
        // Returns one fixed object, so the check below can compare identity rather than content.
        OpenGraphJSONUtility.PhotoJSONProcessor processor = new OpenGraphJSONUtility.PhotoJSONProcessor() {
            @Override
            public JSONObject a(SharePhoto photo) {
                return photoJson;
            }
        };
        // The list holds the model, then a list of 1 and a photo, so the photo sits at index 1 of
        // the inner array.
        JSONArray array = (JSONArray) OpenGraphJSONUtility.a(Arrays.asList(model, Arrays.asList(1, new SharePhoto())), processor);
        assertEquals("Shop", array.getJSONObject(0).getString("name"));
        assertSame(photoJson, array.getJSONArray(1).get(1));
        assertNull(OpenGraphJSONUtility.a(new SharePhoto(), null));
        try {
            OpenGraphJSONUtility.a((short) 3, null);
            fail("a Short is not a JSON value");
        } catch (IllegalArgumentException expected) {
        }
    }
}
