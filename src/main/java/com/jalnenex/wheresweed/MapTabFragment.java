/*
 * Shows listings as markers on a Google map and reloads them for the visible area each time the
 * camera stops. onActivityCreated builds the icon tables, registers this fragment with
 * MainActivity and requests the map; onMapReady then installs MarkerRenderer in the cluster
 * manager, hooks the camera-idle and info-window listeners, and calls loadMap if the activity
 * already has a location. loadMarkers posts the visible bounds, parses the nested JSON reply on
 * the main thread, and sends featured or verified listings straight to the map and the rest to the
 * cluster manager. markersById is shared by loading and the info-window listener: it stops a key
 * from being added twice and maps a clicked marker back to its listing.
 */
package com.jalnenex.wheresweed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.jalnenex.wheresweed.view.MapClusterItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// The map tab of the main pager
public final class MapTabFragment extends SupportMapFragment implements
        GoogleMap.OnCameraIdleListener,
        com.google.android.gms.maps.OnMapReadyCallback {
    /**
     * The marker request started most recently. loadMarkers cancels it if it is still running and
     * replaces it, so only the latest request is kept.
     */
    HttpPostTask loadTask;
    MainApplication app;
    MainActivity activity;
    GoogleMap map;
    /**
     * Maps a type key to a drawable id. The keys are a bare type, type + "_verified" or type +
     * "_featured" + level, and loadMarkers picks the most specific key that exists.
     */
    public HashMap<String,Integer> markerIcons;
    /**
     * Drawable ids, not keys, that are drawn at half alpha both here and in MarkerRenderer. Plain
     * dispensary, delivery and clinic share one drawable, so plain clinic markers are dimmed too,
     * even though no clinic key is added.
     */
    public List<Integer> dimmedIconIds;
    private com.google.maps.android.clustering.ClusterManager<MapClusterItem> clusterManager;
    MarkerRenderer clusterRenderer;
    /**
     * Keyed by the JSON key of each marker. Entries are only ever added, so a listing loaded once
     * is skipped by every later load.
     */
    private HashMap<String,MapClusterItem> markersById;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The host must be a MainActivity. Setting activity.mapFragment lets the activity reach
        // this fragment.
        activity = (MainActivity) getActivity();
        app = (MainApplication) activity.getApplicationContext();
        activity.mapFragment = this;

        // These tables are created here, not in the constructor, so loadMarkers and MarkerRenderer
        // depend on onActivityCreated having run first.
        markersById = new HashMap<String,MapClusterItem>();

        markerIcons = new HashMap<String, Integer>();
        dimmedIconIds = new ArrayList<Integer>();

        markerIcons.put("dispensary", R.drawable.icon_new_unclaimed);
        markerIcons.put("dispensary_verified", R.drawable.icon_new_standard);
        markerIcons.put("dispensary_featured1", R.drawable.icon_new_featured);
        markerIcons.put("dispensary_featured2", R.drawable.icon_new_premium);
        markerIcons.put("dispensary_featured3", R.drawable.icon_new_premium);

        markerIcons.put("delivery", R.drawable.icon_new_unclaimed);
        markerIcons.put("delivery_verified", R.drawable.icon_new_delivery_standard);
        markerIcons.put("delivery_featured1", R.drawable.icon_new_delivery_featured);
        markerIcons.put("delivery_featured2", R.drawable.icon_new_delivery_premium);
        markerIcons.put("delivery_featured3", R.drawable.icon_new_delivery_premium);

        markerIcons.put("clinic", R.drawable.icon_new_unclaimed);
        markerIcons.put("clinic_verified", R.drawable.icon_new_standard_doc);
        markerIcons.put("clinic_featured1", R.drawable.icon_new_featured_doc);
        markerIcons.put("clinic_featured2", R.drawable.icon_new_featured_doc);
        markerIcons.put("clinic_featured3", R.drawable.icon_new_featured_doc);

        markerIcons.put("seed", R.drawable.icon_seed);

        // The ids are read back from markerIcons so the list matches the drawables. Duplicate ids
        // do no harm, because the list is only tested with contains.
        dimmedIconIds.add(markerIcons.get("dispensary"));
        dimmedIconIds.add(markerIcons.get("delivery"));
        dimmedIconIds.add(markerIcons.get("delivery_verified"));
        dimmedIconIds.add(markerIcons.get("delivery_featured1"));
        dimmedIconIds.add(markerIcons.get("delivery_featured2"));
        dimmedIconIds.add(markerIcons.get("delivery_featured3"));

        // Request the map: deliver it now if it is ready, else queue this callback
        Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
        // Either branch delivers onMapReady later, so map stays null until then. loadMap,
        // loadMarkers and onCameraIdle return early while it is null.
        if (mapHelper.handle != null) {
            mapHelper.handle.getMapAsync(this);
            return;
        }
        mapHelper.waitingCallbacks.add(this);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // The map is stored first because the cluster manager, the renderer and every listener
        // below read it.
        map = googleMap;

        clusterManager = new com.google.maps.android.clustering.ClusterManager<MapClusterItem>(activity, map);

        clusterRenderer = new MarkerRenderer(activity, map, clusterManager, this);

        //To set the custom renderer for the ClusterManager. This is to keep control over which Markers get clustered together vs rendered separately with our own settings
        com.google.maps.android.clustering.ClusterManager<MapClusterItem> manager = clusterManager;
        MarkerRenderer renderer = clusterRenderer;
        // Keep this sequence in order: the old renderer gets nulls and onRemove() before MarkerRenderer
        // replaces it, and the manager's fields are handed to it afterwards.
        manager.renderer.setOnClusterClickListener(null);
        manager.renderer.setOnClusterItemClickListener(null);
        manager.clusterMarkers.clear();
        manager.markers.clear();
        manager.renderer.onRemove();
        manager.renderer = renderer;
        manager.renderer.onAdd();
        manager.renderer.setOnClusterClickListener(manager.onClusterClickListener);
        manager.renderer.setOnClusterInfoWindowClickListener(manager.onClusterInfoWindowClickListener);
        manager.renderer.setOnClusterItemClickListener(manager.onClusterItemClickListener);
        manager.renderer.setOnClusterItemInfoWindowClickListener(manager.onClusterItemInfoWindowClickListener);
        manager.cluster();

        // Registers this fragment for camera-idle events, so each pan or zoom that comes to rest
        // ends in onCameraIdle and a marker reload.
        try {
            // RemoteException is rethrown as RuntimeRemoteException. This method declares no
            // checked exceptions, so RuntimeRemoteException must be unchecked.
            map.delegate.setOnCameraIdleListener(new com.google.android.gms.maps.CameraIdleListenerWrapper(this));
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }

        // Below API 23 the permission is granted at install; from 23 up only when the check
        // says granted. Otherwise my location is not turned on.
        boolean permissionOk = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                permissionOk = true;
            }
        }

        // When the permission is missing, the map is still set up without the location layer.
        if (permissionOk) {
            try {
                map.delegate.setMyLocationEnabled(true);
            } catch (RemoteException e) {
                throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
            }
        }

        GoogleMap.OnInfoWindowClickListener listingClickListener = new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
                String markerId = (String) marker.getTag();
                if (markersById.containsKey(markerId)) {
                    MapClusterItem markerData = markersById.get(markerId);
                    if (markerData.listingId > 0) {
                        // Open the listing page and switch to the first tab
                        String url = "about:blank";
                        // The blank page is loaded first and the listing page right after it, both
                        // through the activity.
                        activity.loadUrl(url);
                        // For listingId 42 this is baseUrl +
                        // "/listing.php?listing_id=42&type=Android&source=map".
                        url = app.baseUrl + "/listing.php?listing_id=" + markerData.listingId + "&type=Android&source=map";
                        activity.loadUrl(url);

                        // Shows the first tab, where the listing page is loaded, and hides the tab
                        // bar.
                        activity.tabLayout.getTabAt(0).select();
                        activity.tabLayout.setVisibility(View.GONE);
                        return;
                    }
                }
            }
        };
        try {
            map.delegate.setOnInfoWindowClickListener(new com.google.android.gms.maps.InfoWindowClickListenerWrapper(listingClickListener));
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }

        // Loads only when both coordinates are nonzero, because a zero value means the activity
        // has no location yet. Otherwise loadMap runs when the activity calls it later.
        if (activity.latitude != 0d && activity.longitude != 0d) {
            loadMap();
        }
    }

    // Camera stopped moving: remember the zoom and reload markers for the visible area
    @Override
    public final void onCameraIdle() {
        // Idle events can come before onMapReady has stored the map.
        if (map == null) {
            return;
        }

        // shouldRenderAsCluster reads this value, so clustering follows the zoom of the last
        // camera stop.
        clusterRenderer.currentZoom = map.getCameraPosition().zoom;
        loadMarkers();
    }

    public final void loadMap() {
        if (map == null) {
            return;
        }

        // The camera's current centre, compared below with the activity's coordinates.
        LatLng currentLocation = map.getCameraPosition().target;

        // Only move the map if it's not still the default location and is a new location
        if (activity.latitude == 0d && activity.longitude == 0d) {
            // initial lat/lon not loaded yet
            return;
        } else if (currentLocation.latitude != activity.latitude || currentLocation.longitude != activity.longitude) {
            // The camera moves only when its centre differs exactly from the activity's location.
            // If it already matches, the method returns without reloading markers.
            LatLng markerLoc = new LatLng(activity.latitude, activity.longitude);

            // The default zoom is 12 unless the activity's zoomLevel is positive. For example,
            // zoomLevel 0 gives 12 and zoomLevel 15 gives 15.
            float zoom = 12.0f;
            if (activity != null && activity.zoomLevel > 0) {
                zoom = activity.zoomLevel;
            }
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(markerLoc, zoom));
        } else {
            return;
        }

        // Markers are requested only after a camera move, so the bounds sent are those of the new
        // view.
        loadMarkers();
    }

    private void loadMarkers() {
        // The request reads the map's projection in onPreExecute, so there must be a map.
        if (map == null)
            return;
        // The future and the task are both cancelled while the request is unfinished. loadTask is
        // cleared either way before the new request replaces it.
        if (loadTask != null) {
            if (loadTask.future != null && !loadTask.future.isDone() && !loadTask.future.isCancelled()) {
                loadTask.future.cancel(true);
                loadTask.cancel(true);
            }
            loadTask = null;
        }
        // Every load posts to the same endpoint; the visible area travels in the POST parameters.
        String url = app.baseUrl + "/maps.php?type=Android";
        loadTask = new HttpPostTask(url) {
            @Override
            public final void onPreExecute() {
                // Runs before the request, so the bounds are those visible when the request
                // starts.
                requestMethod = "POST";
                LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

                // Format is "swLat|swLon | neLat|neLon", with spaces only around the middle bar. For
                // example: "34.0|-118.5 | 34.2|-118.2".
                params.put("p", bounds.southwest.latitude + "|" + bounds.southwest.longitude + " | " + bounds.northeast.latitude + "|" + bounds.northeast.longitude);
                // Sends "false" for a null, "manual" or empty locationType, "true" otherwise.
                // The null test runs first so equals is never called on null.
                params.put("sensor", (app.locationType == null || app.locationType.equals("manual") || app.locationType.isEmpty()) ? "false" : "true");
            }

            @Override
            public final void onResponse() {
                try {
                    // Prepares a Looper if the callback thread has none. Any failure is ignored,
                    // because the work below is posted to the main looper in any case.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                } catch (Exception e) {
                }

                // Process response and display on Map
                final String respString = response;
                // The parsing and every map and cluster change run on the main thread through this
                // handler.
                Handler handler = new Handler(Looper.getMainLooper());
                //to run your task on UI thread.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        JSONObject response;

                        // These are reassigned for each marker. A missing key gives 0 for lat,
                        // lon, id and featured, "" for name and desc, and "dispensary" for type.
                        double latitude = 0;
                        double longitude = 0;
                        String title = "";
                        int id = 0;
                        String type = "";
                        String typeKey = "";
                        String desc = "";
                        int featured = 0;
                        int verified = 0;

                        try {
                            // A JSON error ends the whole parse. Markers added before it stay on
                            // the map and in markersById, and cluster() is then skipped.
                            response = new JSONObject(respString);

                            // The reply is shaped like {"nodes": {node: {group: {markerKey:
                            // {...}}}}}. Each node and group key is used only to reach the next
                            // level.
                            if (response.has("nodes")) {
                                // "nodes" holds the markers, nested in two levels of groups
                                JSONObject allNodes = response.getJSONObject("nodes");
                                Iterator nodesIt = null;

                                if (allNodes != null && allNodes.length() > 0) {
                                    nodesIt = allNodes.keys();

                                    // Loop over each group of sub-nodes
                                    while (nodesIt.hasNext()) {
                                        String nodeKey = (String) nodesIt.next();
                                        JSONObject node = allNodes.getJSONObject(nodeKey);

                                        Iterator groupsIt = null;

                                        if (node.length() > 0) {
                                            groupsIt = node.keys();
                                            while (groupsIt.hasNext()) {
                                                String groupKey = (String) groupsIt.next();
                                                JSONObject group = node.getJSONObject(groupKey);

                                                Iterator markersIt = null;

                                                if (group.length() > 0) {
                                                    markersIt = group.keys();
                                                    while (markersIt.hasNext()) {
                                                        String markerKey = (String) markersIt.next();
                                                        JSONObject marker = group.getJSONObject(markerKey);

                                                        if (marker.has("lat")) {
                                                            latitude = marker.getDouble("lat");
                                                        } else {
                                                            latitude = 0;
                                                        }

                                                        if (marker.has("lon")) {
                                                            longitude = marker.getDouble("lon");
                                                        } else {
                                                            longitude = 0;
                                                        }

                                                        if (marker.has("id")) {
                                                            id = marker.getInt("id");
                                                        } else {
                                                            id = 0;
                                                        }

                                                        if (marker.has("name")) {
                                                            title = marker.getString("name");
                                                        } else {
                                                            title = "";
                                                        }

                                                        if (marker.has("type")) {
                                                            type = marker.getString("type");
                                                        } else {
                                                            type = "dispensary";
                                                        }

                                                        if (marker.has("featured")) {
                                                            featured = marker.getInt("featured");
                                                        } else {
                                                            featured = 0;
                                                        }

                                                        // Only the presence of the key counts, so
                                                        // "verified": false still gives 1.
                                                        if (marker.has("verified")) {
                                                            verified = 1;
                                                        } else {
                                                            verified = 0;
                                                        }

                                                        if (marker.has("desc")) {
                                                            desc = marker.getString("desc");
                                                        } else {
                                                            desc = "";
                                                        }

                                                        // Skips a marker if either coordinate is zero or its
                                                        // key was loaded before.
                                                        if (latitude == 0d || longitude == 0d || markersById.containsKey(markerKey)) {
                                                            // missing lat/lon or listing already loaded
                                                        } else {
                                                            // Picks the icon key. Type "delivery" with featured
                                                            // 2 gives "delivery_featured2". Type "clinic" with
                                                            // featured 4 and verified has no "clinic_featured4"
                                                            // key, so it gives "clinic_verified". An unknown
                                                            // type such as "shop" gives "dispensary".
                                                            if (featured > 0 && markerIcons.containsKey(type + "_featured" + featured)) {
                                                                typeKey = type + "_featured" + featured;
                                                            } else if (verified > 0 && markerIcons.containsKey(type + "_verified")) {
                                                                typeKey = type + "_verified";
                                                            } else if (markerIcons.containsKey(type)) {
                                                                typeKey = type;
                                                            } else {
                                                                typeKey = "dispensary";
                                                            }
                                                            // typeKey always exists in markerIcons, because the
                                                            // last branch falls back to "dispensary", so this
                                                            // unboxing does not hit null.
                                                            int iconId = markerIcons.get(typeKey);
                                                            // Used as the zIndex, so a higher featured level
                                                            // draws on top. For example, featured 3 plus
                                                            // verified 1 gives 4, and verified alone gives 1.
                                                            int hasVerified = featured+verified;
                                                            MapClusterItem markerData =
                                                                    new MapClusterItem(latitude,longitude,title,desc,markerKey,id,iconId);

                                                            markersById.put(markerKey, markerData);

                                                            // Featured or verified listings become plain map
                                                            // markers and are never clustered. The tag set below
                                                            // lets the info-window listener find them.
                                                            if (featured > 0 || verified > 0) {
                                                                GoogleMap map2 = map;
                                                                LatLng latlng = new LatLng(latitude, longitude);
                                                                com.google.android.gms.maps.model.MarkerOptions mo = new com.google.android.gms.maps.model.MarkerOptions();
                                                                mo.title = title;
                                                                mo = mo.position(latlng);
                                                                mo.zIndex = hasVerified;
                                                                float alpha = 1.0f;
                                                                // For example, "delivery_verified" is in
                                                                // dimmedIconIds and gets alpha 0.5, while
                                                                // "dispensary_verified" stays at 1.
                                                                if (dimmedIconIds.contains(markerIcons.get(typeKey))) {
                                                                    alpha = 0.5f;
                                                                }
                                                                mo = mo.alpha(alpha);
                                                                // Takes the drawable from markerData.itemIndex, the
                                                                // same field MarkerRenderer uses for the icons of
                                                                // clustered items.
                                                                mo.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(markerData.itemIndex);
                                                                com.google.android.gms.maps.model.Marker marker2 = map2.addMarker(mo);
                                                                marker2.setTag(markerKey);
                                                            } else {
                                                                // Unfeatured listings go to the cluster manager
                                                                com.google.maps.android.clustering.ClusterManager<MapClusterItem> manager = clusterManager;
                                                                // The item is added while holding the algorithm's write
                                                                // lock; keep the unlock in finally.
                                                                manager.algorithmLock.writeLock().lock();
                                                                try {
                                                                    manager.algorithm.addItem(markerData);
                                                                } finally {
                                                                    manager.algorithmLock.writeLock().unlock();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }

                                    // Re-clusters once, after the whole reply is read, so items
                                    // added to the algorithm are drawn. This is skipped when
                                    // "nodes" is empty.
                                    clusterManager.cluster();
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
            }
        };

        // Starts the request; onPreExecute runs first and adds the bounds and sensor parameters.
        loadTask.execute("");
    }
}
