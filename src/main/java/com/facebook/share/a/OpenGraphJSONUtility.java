/*
 * Converts Open Graph share values into org.json values recursively. The public a(Object,
 * processor) dispatches on type: plain JSON scalars pass through, containers become JSONObjects
 * keyed by their Bundle keys, and Lists become JSONArrays. Each nested value goes back through the
 * same dispatcher, and photos are handed to the caller's processor.
 */
package com.facebook.share.a;

import android.support.annotation.Nullable;

import com.facebook.share.b.ShareOpenGraphValueContainer;
import com.facebook.share.model.SharePhoto;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpenGraphJSONUtility
{
  /**
   * Walks every key of the container's Bundle and converts each value, so nested containers and
   * lists come out as nested JSON.
   */
  private static JSONObject a(ShareOpenGraphValueContainer container, PhotoJSONProcessor processor)
    throws JSONException
  {
    JSONObject json = new JSONObject();
    Iterator iterator = container.a.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      json.put(key, a(container.a(key), processor));
    }
    return json;
  }
  
  /**
   * Keeps list order; each element is converted independently.
   */
  private static JSONArray a(List list, PhotoJSONProcessor processor)
    throws JSONException
  {
    JSONArray array = new JSONArray();
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      array.put(a(iterator.next(), processor));
    }
    return array;
  }
  
  public static Object a(@Nullable Object value, PhotoJSONProcessor processor)
    throws JSONException
  {
    // Null becomes JSONObject.NULL so the key stays in the output, unlike the
    // SharePhoto-without-processor case.
    if (value == null) {
      return JSONObject.NULL;
    }
    // Values JSON can hold directly are returned unchanged
    if ((!(value instanceof String)) && (!(value instanceof Boolean)) && (!(value instanceof Double)) && (!(value instanceof Float)) && (!(value instanceof Integer)) && (!(value instanceof Long)))
    {
      if ((value instanceof SharePhoto))
      {
        // With no processor a SharePhoto converts to null, which drops its key from an enclosing
        // JSONObject.
        if (processor != null) {
          return processor.a((SharePhoto)value);
        }
        return null;
      }
      if ((value instanceof ShareOpenGraphValueContainer)) {
        return a((ShareOpenGraphValueContainer)value, processor);
      }
      if ((value instanceof List)) {
        return a((List)value, processor);
      }
      // Any other type, such as a Short or a Map, is rejected here rather than serialized.
      throw new IllegalArgumentException("Invalid object found for JSON serialization: " + value.toString());
    }
    return value;
  }
  
  /**
   * Caller-supplied conversion of a photo; whatever it returns is placed into the JSON unchanged.
   */
  public interface PhotoJSONProcessor
  {
    JSONObject a(SharePhoto photo);
  }
}
