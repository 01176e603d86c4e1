/*
 * Drives the main screen. Home tiles and drawer rows resolve to a url that loadUrl shows in the
 * page view, and the page loaded there calls setPageData to push sort options, map position,
 * filters, tabs and a gallery back into the activity. Submitted queries go to search, which points
 * the sectioned adapter at the service's search endpoint and shows the results above the content.
 * The activity registers itself in MainApplication.mainActivity on create and clears it on
 * destroy, which lets the application move the map and return to home; the listeners read its
 * public fields directly.
 */
package com.jalnenex.wheresweed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;
import com.jalnenex.wheresweed.view.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: the home grid and side drawer, the page view (the service's pages with the tabs
 * a page asks for) and the search box with its sectioned results.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    MainApplication app;
    /**
     * Null until a page sends "tabs" through setPageData.
     */
    public JSONArray tabs;
    public MainViewPager viewPager;
    public MainPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    /**
     * Stays null unless assigned from outside this class; every use here checks for null first.
     */
    public MapTabFragment mapFragment;
    /**
     * Kept as is when a later payload has no "searchPath".
     */
    public String searchPath = "";
    /**
     * Keeps the key order the page sent; a payload with "sortOptions" replaces the whole map
     * rather than merging into it.
     */
    public LinkedHashMap<String, String> sortOptions = new LinkedHashMap<String, String>();
    public MainSearchAdapter searchAdapter;
    public String searchQuery = "";
    public Tracker tracker;
    public MenuItem searchMenuItem;
    public ListView searchResultsView;
    public View searchOverlay;
    /**
     * Start from the app's saved location, then change through page data or
     * MainApplication.onLocationChanged.
     */
    public double latitude, longitude;
    /**
     * Zero until a payload sets "zoomLevel".
     */
    public float zoomLevel;
    // The page the list tab shows, and that tab's WebView once it exists
    public String currentUrl = "about:blank";
    public WebView webView;
    View homeView;
    HomeGridAdapter homeAdapter;
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        app = (MainApplication) getApplication();
        // A newer MainActivity overwrites this link; onDestroy clears it only while it still
        // points here.
        app.mainActivity = this;
        tracker = app.tracker;
        latitude = app.latitude;
        longitude = app.longitude;

        SpannableString title = new SpannableString(getString(R.string.app_name));
        // The span covers the whole title, from index 0 to its length.
        title.setSpan(new StyledTypefaceSpan("OpenSans", Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf")), 0, title.length(), 0);
        getSupportActionBar().setTitle(title);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        homeView = findViewById(R.id.home_view);
        ExpandableHeightGridView grid = (ExpandableHeightGridView) findViewById(R.id.home_grid);
        grid.setExpanded(true);
        homeAdapter = new HomeGridAdapter(this);
        grid.setAdapter(homeAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position n opens app.home[n]; optJSONObject returns null past the end or
                // for a non-object entry, and openItem ignores null.
                openItem(app.home.optJSONObject(position));
            }
        });
        ListView drawer = (ListView) findViewById(R.id.side_drawer);
        drawer.setAdapter(new SideDrawerAdapter(this));
        drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 of each section is its header, so row n is items[n - 1]
                int row = position;
                // Example: with sectionRowCounts {3, 4}, position 5 fails row < 3 in section 0,
                // becomes row 2 in section 1 and opens that section's items[1]. Position 3 becomes
                // row 0, a header, and asks for items[-1], which optJSONObject returns as null, so
                // nothing opens.
                for (int s = 0; s < app.sectionRowCounts.length; row -= app.sectionRowCounts[s++]) {
                    if (row < app.sectionRowCounts[s]) {
                        openItem(app.nav.optJSONObject(s).optJSONArray("items").optJSONObject(row - 1));
                        break;
                    }
                }
                // The drawer closes on every tap, header taps and taps that open nothing included.
                drawerLayout.closeDrawers();
            }
        });

        viewPager = (MainViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        pagerAdapter.activity = this;
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        searchOverlay = findViewById(R.id.search_overlay);
        searchResultsView = (ListView) findViewById(R.id.search_results);
        searchAdapter = new MainSearchAdapter(this, this);
        searchResultsView.setAdapter(searchAdapter);
        searchResultsView.setOnScrollListener(new SearchScrollListener(this));
        searchResultsView.setOnItemClickListener(new SearchResultClickListener(this));

        // A "url" extra, such as SearchResultClickListener passes, loads at once; without one
        // nothing is loaded here.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // SearchResultClickListener starts new MainActivity instances, so an older one must not
        // clear the link a newer one set.
        if (app.mainActivity == this) {
            app.mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        searchMenuItem = addSearchItem(this, menu, this);
        // Expanding is always allowed; collapsing hides the results list and overlay that search
        // made visible.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchResultsView.setVisibility(View.GONE);
                searchOverlay.setVisibility(View.GONE);
                return true;
            }
        });
        // Each item carries an Intent, so a tap starts that activity without handler code here.
        menu.add("Location").setIntent(new Intent(this, LocationSelection.class));
        menu.add("Login").setIntent(new Intent(this, LoginActivity.class));
        return true;
    }

    // Adds the action bar's search box, which hands a submitted query to listener
    static MenuItem addSearchItem(Context context, Menu menu, SearchView.OnQueryTextListener listener) {
        // Also used by LocationSelection; each caller keeps the returned item to expand or
        // collapse it later.
        MenuItem item = menu.add("Search");
        SearchView searchView = new SearchView(context);
        searchView.setOnQueryTextListener(listener);
        item.setActionView(searchView);
        // Always in the action bar, shown as an icon until it expands into the SearchView.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return item;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A typed query is searched with an empty type; a header tap in the results reruns it with
        // that section's type.
        search(query, "");
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView; no request is made until the query is
        // submitted.
        return false;
    }

    // Opens a tile's or drawer item's url, which is relative to the service's address
    final void openItem(JSONObject item) {
        // A null item, or one without "url", is ignored.
        if (item != null && item.has("url")) {
            loadUrl(app.baseUrl + item.optString("url"));
        }
    }

    // Shows the page view and loads url in the list tab
    public final void loadUrl(String url) {
        // currentUrl is updated even while webView is still null, in which case nothing is loaded
        // here.
        currentUrl = url;
        homeView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public final void showHome() {
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        homeView.setVisibility(View.VISIBLE);
        // Redraws the tiles from the current app.home.
        homeAdapter.notifyDataSetChanged();
    }

    public final void search(String query, String type) {
        searchQuery = query;
        // Query and type are both URL-encoded; a query of "new york" is sent as new%20york.
        searchAdapter.loadSections(app.baseUrl + "/search.php?type=Android&q=" + Uri.encode(query) + "&t=" + Uri.encode(type));
        searchResultsView.setVisibility(View.VISIBLE);
        searchOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the page with a JSON object; sets what it holds on the main thread.
     */
    @JavascriptInterface
    public void setPageData(final String json) {
        // JavaScript calls arrive on a background thread, so the views are only touched inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Invalid JSON, or a field of the wrong type, drops the rest of the payload;
                    // fields applied before the failure keep their new values.
                    applyPageData(new JSONObject(json));
                } catch (JSONException e) {
                }
            }
        });
    }

    final void applyPageData(JSONObject data) throws JSONException {
        if (data.has("sortOptions")) {
            JSONObject options = data.getJSONObject("sortOptions");
            sortOptions = new LinkedHashMap<String, String>();
            for (Iterator<String> keys = options.keys(); keys.hasNext(); ) {
                String key = keys.next();
                sortOptions.put(key, options.getString(key));
            }
        }
        // Each opt call falls back to the current value, so a payload only changes the fields it
        // names.
        searchPath = data.optString("searchPath", searchPath);
        latitude = data.optDouble("latitude", latitude);
        longitude = data.optDouble("longitude", longitude);
        zoomLevel = (float) data.optDouble("zoomLevel", zoomLevel);
        // The map reloads only when a coordinate is named; a payload with only "zoomLevel" leaves
        // it as is.
        if (mapFragment != null && (data.has("latitude") || data.has("longitude"))) {
            mapFragment.loadMap();
        }
        if (data.has("allFilters") || data.has("visibleFilterKeys") || data.has("activeFilterKeys") || data.has("extraFilterGroups")) {
            // Each filter key present replaces just its own app field; the others keep their
            // values, and filtersChanged marks that the set changed.
            app.allFilters = data.has("allFilters") ? data.getJSONObject("allFilters") : app.allFilters;
            app.visibleFilterKeys = data.has("visibleFilterKeys") ? data.getJSONArray("visibleFilterKeys") : app.visibleFilterKeys;
            app.activeFilterKeys = data.has("activeFilterKeys") ? data.getJSONArray("activeFilterKeys") : app.activeFilterKeys;
            app.extraFilterGroups = data.has("extraFilterGroups") ? data.getJSONArray("extraFilterGroups") : app.extraFilterGroups;
            app.filtersChanged = true;
            pagerAdapter.refreshFilters();
        }
        if (data.has("tabs")) {
            tabs = data.getJSONArray("tabs");
            pagerAdapter.notifyDataSetChanged();
            // An empty tabs array hides the tab strip.
            tabLayout.setVisibility(tabs.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (data.has("gallery")) {
            JSONArray photos = data.getJSONArray("gallery");
            ArrayList<GalleryImage> images = new ArrayList<GalleryImage>();
            for (int i = 0; i < photos.length(); i++) {
                // A photo without "url" throws and stops the payload before the gallery opens; a
                // missing description becomes an empty string.
                images.add(new GalleryImage(photos.getJSONObject(i).getString("url"), photos.getJSONObject(i).optString("description")));
            }
            // The list is passed as a Serializable extra.
            startActivity(new Intent(this, GalleryActivity.class).putExtra("images", images));
        }
    }
}
