/*
 * Persists fields of MainApplication to a private SharedPreferences file and restores them. Each
 * save method opens a fresh editor, writes one group of fields and applies it asynchronously; only
 * saveUUID commits synchronously. loadAppData reads every group back, substituting defaults for
 * missing keys and parsing the stored JSON strings into JSONObject and JSONArray values.
 */
package com.jalnenex.wheresweed;

import android.content.Context;
import android.content.SharedPreferences;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DataStore
{
  /**
   * Reassigned by every save method before use, so no pending edits carry from one call to the
   * next.
   */
  SharedPreferences.Editor sharedPrefEditor;
  MainApplication mainApplication;
  SharedPreferences sharedPref;
  
  public DataStore(MainApplication mainApplication)
  {
    this.mainApplication = mainApplication;
    // The preference file shares its name with the gcmID key stored in it.
    this.sharedPref = this.mainApplication.getSharedPreferences("gcmID", Context.MODE_PRIVATE);
  }
  
  /**
   * Storing a new ID resets the announced flag to false, so it counts as unannounced until
   * saveAnnounced runs. Also records lastVersion, which loadAppData reads back with "Unset" as
   * default.
   */
  public void saveRegistration()
  {
    this.sharedPrefEditor = this.sharedPref.edit();
    this.sharedPrefEditor.putString("gcmID", this.mainApplication.gcmId);
    this.sharedPrefEditor.putBoolean("gcmIDAnnounced", false);
    this.sharedPrefEditor.putString("lastVersion", "2.0.0");
    this.sharedPrefEditor.apply();
  }
  
  public void saveAnnounced()
  {
    this.sharedPrefEditor = this.sharedPref.edit();
    this.sharedPrefEditor.putBoolean("gcmIDAnnounced", true);
    // Writes the empty string only when a non-empty value is currently stored.
    if ((this.sharedPref.getString("gcmIDUnregistered", "") != null) && (!this.sharedPref.getString("gcmIDUnregistered", "").isEmpty())) {
      this.sharedPrefEditor.putString("gcmIDUnregistered", "");
    }
    this.sharedPrefEditor.apply();
  }
  
  public void saveReferringUserParams()
  {
    this.sharedPrefEditor = this.sharedPref.edit();
    // Stored as text; loadAppData parses it back, and an empty string yields an empty JSONObject.
    this.sharedPrefEditor.putString("jsonReferringUserParams", JSONObjectInstrumentation.toString(this.mainApplication.referringUserParams));
    this.sharedPrefEditor.apply();
  }
  
  public void saveAppData()
  {
    this.sharedPrefEditor = this.sharedPref.edit();
    // Coordinates are stored as strings, for example 12.5 becomes "12.5". loadAppData parses them
    // with Float.valueOf, so any precision beyond a float is lost on reload.
    this.sharedPrefEditor.putString("latitude", this.mainApplication.latitude + "");
    this.sharedPrefEditor.putString("longitude", this.mainApplication.longitude + "");
    this.sharedPrefEditor.putString("locationType", this.mainApplication.locationType);
    this.sharedPrefEditor.putString("city", this.mainApplication.city);
    this.sharedPrefEditor.putString("state", this.mainApplication.state);
    this.sharedPrefEditor.putString("country", this.mainApplication.country);
    this.sharedPrefEditor.putString("lastCityStateCountry", this.mainApplication.lastCityStateCountry);
    // A null or empty ID array is stored as "", which loadAppData treats as nothing to restore.
    String ids = "";
    // Business IDs are stored as a comma-separated list
    if ((this.mainApplication.customAppBusinessIds != null) && (this.mainApplication.customAppBusinessIds.length > 0))
    {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < this.mainApplication.customAppBusinessIds.length; i++) {
        // The comma goes before every element except the first, so {12, 7, 30} becomes "12,7,30".
        builder.append((i > 0 ? "," : "") + this.mainApplication.customAppBusinessIds[i]);
      }
      ids = builder.toString();
    }
    this.sharedPrefEditor.putString("customAppBusinessIDs", ids);
    this.sharedPrefEditor.apply();
  }
  
  public void saveUserData()
  {
    this.sharedPrefEditor = this.sharedPref.edit();
    this.sharedPrefEditor.putString("username", this.mainApplication.username);
    this.sharedPrefEditor.putInt("userID", this.mainApplication.userId);
    this.sharedPrefEditor.putBoolean("userLoggedIn", this.mainApplication.userLoggedIn);
    this.sharedPrefEditor.putString("userLoginType", this.mainApplication.userLoginType);
    this.sharedPrefEditor.putString("userImage", this.mainApplication.userImage);
    this.sharedPrefEditor.putString("userProfileUrl", this.mainApplication.userProfileUrl);
    this.sharedPrefEditor.putString("homeUrl", this.mainApplication.homeUrl);
    this.sharedPrefEditor.putString("locationUrl", this.mainApplication.locationUrl);
    // These JSON values are saved as their string forms and parsed back in loadAppData; the
    // customAppBusiness, home, userButtons, nav and notices values must be set before this call.
    this.sharedPrefEditor.putString("jsonCustomAppBusiness", JSONObjectInstrumentation.toString(this.mainApplication.customAppBusiness));
    this.sharedPrefEditor.putString("jsonHome", JSONArrayInstrumentation.toString(this.mainApplication.home));
    this.sharedPrefEditor.putString("jsonUserButtons", JSONArrayInstrumentation.toString(this.mainApplication.userButtons));
    this.sharedPrefEditor.putString("jsonNav", JSONArrayInstrumentation.toString(this.mainApplication.nav));
    this.sharedPrefEditor.putString("jsonNotices", JSONArrayInstrumentation.toString(this.mainApplication.notices));
    this.sharedPrefEditor.apply();
  }
  
  public void saveUUID()
  {
    this.sharedPrefEditor = this.sharedPref.edit();
    this.sharedPrefEditor.putString("userUUID", this.mainApplication.userUuid);
    // Unlike the other save methods, commit() writes synchronously and returns only after the
    // write finishes.
    this.sharedPrefEditor.commit();
  }
  
  public void loadAppData()
  {
    this.mainApplication.gcmId = this.sharedPref.getString("gcmID", "");
    this.mainApplication.gcmIdAnnounced = this.sharedPref.getBoolean("gcmIDAnnounced", false);
    this.mainApplication.gcmIdUnregistered = this.sharedPref.getString("gcmIDUnregistered", "");
    this.mainApplication.userUuid = this.sharedPref.getString("userUUID", "");
    this.mainApplication.lastVersion = this.sharedPref.getString("lastVersion", "Unset");
    // A stored value that is not a number makes Float.valueOf throw NumberFormatException, which
    // this method does not catch.
    this.mainApplication.latitude = Float.valueOf(this.sharedPref.getString("latitude", "0.0")).floatValue();
    this.mainApplication.longitude = Float.valueOf(this.sharedPref.getString("longitude", "0.0")).floatValue();
    this.mainApplication.locationType = this.sharedPref.getString("locationType", "");
    this.mainApplication.city = this.sharedPref.getString("city", "No location set");
    // These checks guarantee that city, state and country are never null after loading.
    if (this.mainApplication.city == null) {
      this.mainApplication.city = "";
    }
    this.mainApplication.state = this.sharedPref.getString("state", "");
    if (this.mainApplication.state == null) {
      this.mainApplication.state = "";
    }
    this.mainApplication.country = this.sharedPref.getString("country", "");
    if (this.mainApplication.country == null) {
      this.mainApplication.country = "";
    }
    this.mainApplication.userId = this.sharedPref.getInt("userID", 0);
    this.mainApplication.username = this.sharedPref.getString("username", "");
    this.mainApplication.userLoggedIn = this.sharedPref.getBoolean("userLoggedIn", false);
    this.mainApplication.userLoginType = this.sharedPref.getString("userLoginType", "");
    this.mainApplication.userImage = this.sharedPref.getString("userImage", "");
    this.mainApplication.userProfileUrl = this.sharedPref.getString("userProfileUrl", "");
    this.mainApplication.homeUrl = this.sharedPref.getString("homeUrl", "");
    this.mainApplication.locationUrl = this.sharedPref.getString("locationUrl", "");
    int i;
    // Each JSON key is parsed in its own try block, so a malformed value leaves only that field
    // unchanged and loading continues with the next key.
    try
    {
      String json = this.sharedPref.getString("jsonHome", "");
      if (json.equals("")) {
        // With nothing stored, the built-in default home layout string is parsed instead.
        this.mainApplication.home = JSONArrayInstrumentation.init(this.mainApplication.defaultHome);
      } else {
        this.mainApplication.home = JSONArrayInstrumentation.init(json);
      }
    }
    catch (JSONException e)
    {
    }
    try
    {
      String json = this.sharedPref.getString("jsonUserButtons", "");
      if (!json.equals("")) {
        this.mainApplication.userButtons = JSONArrayInstrumentation.init(json);
      } else {
        this.mainApplication.userButtons = new JSONArray();
      }
    }
    catch (JSONException e)
    {
    }
    try
    {
      String json = this.sharedPref.getString("jsonCustomAppBusiness", "");
      if (json.equals("")) {
        this.mainApplication.customAppBusiness = new JSONObject();
      } else {
        this.mainApplication.customAppBusiness = JSONObjectInstrumentation.init(json);
      }
    }
    catch (JSONException e)
    {
    }
    try
    {
      // neighborhoodsData is only reset to an empty object when nothing is stored; a stored value
      // is not parsed here.
      if (this.sharedPref.getString("jsonNeighboorhoodsData", "").equals("")) {
        this.mainApplication.neighborhoodsData = new JSONObject();
      }
      String json = this.sharedPref.getString("jsonAllFilters", "");
      if (json.equals("")) {
        this.mainApplication.allFilters = new JSONObject();
      } else {
        this.mainApplication.allFilters = JSONObjectInstrumentation.init(json);
      }
    }
    catch (JSONException e)
    {
    }
    try
    {
      String json = this.sharedPref.getString("jsonInviteTextParams", "");
      if (json.equals("")) {
        this.mainApplication.inviteTextParams = new JSONObject();
      } else {
        this.mainApplication.inviteTextParams = JSONObjectInstrumentation.init(json);
      }
    }
    catch (JSONException e)
    {
    }
    try
    {
      String json = this.sharedPref.getString("jsonNav", "");
      if (json.equals("")) {
        // As with home, an empty stored value falls back to the built-in default navigation
        // string.
        this.mainApplication.nav = JSONArrayInstrumentation.init(this.mainApplication.defaultNav);
      } else {
        this.mainApplication.nav = JSONArrayInstrumentation.init(json);
      }
    }
    catch (JSONException e)
    {
    }
    try
    {
      String json = this.sharedPref.getString("jsonNotices", "");
      if (json.equals("")) {
        this.mainApplication.notices = new JSONArray();
      } else {
        this.mainApplication.notices = JSONArrayInstrumentation.init(json);
      }
    }
    catch (JSONException e)
    {
    }
    try
    {
      String json = this.sharedPref.getString("jsonReferringUserParams", "");
      if (json.equals("")) {
        this.mainApplication.referringUserParams = new JSONObject();
      } else {
        this.mainApplication.referringUserParams = JSONObjectInstrumentation.init(json);
      }
    }
    catch (JSONException e)
    {
    }
    String ids = this.sharedPref.getString("customAppBusinessIDs", "");
    // With "12,7,30" the tokenizer counts 3 tokens, giving {12, 7, 30}. An empty string leaves
    // customAppBusinessIds as it was, and a non-integer token makes Integer.parseInt throw
    // NumberFormatException.
    if (!ids.equals(""))
    {
      StringTokenizer tokenizer = new StringTokenizer(ids, ",");
      this.mainApplication.customAppBusinessIds = new int[tokenizer.countTokens()];
      i = 0;
      while (tokenizer.hasMoreTokens())
      {
        this.mainApplication.customAppBusinessIds[i] = Integer.parseInt(tokenizer.nextToken());
        i++;
      }
    }
  }
}
