package com.jalnenex.wheresweed;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.analytics.Tracker;

/**
 * The location picker: a city search whose results are listed by section; a tap on a city sets
 * the app's location (LocationClickListener).
 */
public class LocationSelection extends AppCompatActivity implements SearchView.OnQueryTextListener {
    static MainApplication mainApplication;
    Tracker tracker;
    String searchText = "";
    LocationSearchAdapter locationAdapter;
    MenuItem searchMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        mainApplication = (MainApplication) getApplication();
        tracker = mainApplication.tracker;
        findViewById(R.id.location_fake_input).setOnFocusChangeListener(new LocationInputFocusListener(this));
        ListView list = (ListView) findViewById(R.id.location_list);
        locationAdapter = new LocationSearchAdapter(this, this);
        list.setAdapter(locationAdapter);
        list.setOnScrollListener(new LocationScrollListener(this));
        list.setOnItemClickListener(new LocationClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        searchMenuItem = MainActivity.addSearchItem(this, menu, this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        openSection(query, "");
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    // Opens the search box in the action bar
    public final void activateSearch(View view) {
        if (searchMenuItem != null) {
            searchMenuItem.expandActionView();
        }
    }

    // Lists the cities matching query, limited to the section type when one is given
    public final void openSection(String query, String type) {
        searchText = query;
        locationAdapter.loadSections(mainApplication.baseUrl + "/locations.php?type=Android&q=" + Uri.encode(query) + "&t=" + Uri.encode(type));
    }
}
