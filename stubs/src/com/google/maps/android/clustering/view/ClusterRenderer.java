// Stand-in for the maps-utils ClusterRenderer: what the cluster manager calls on its renderer.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Set;

public interface ClusterRenderer {
    void setOnClusterClickListener(ClusterManager.OnClusterClickListener listener);

    void setOnClusterInfoWindowClickListener(ClusterManager.OnClusterInfoWindowClickListener listener);

    void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener listener);

    void setOnClusterItemInfoWindowClickListener(ClusterManager.OnClusterItemInfoWindowClickListener listener);

    void onAdd();

    void onRemove();

    /**
     * Raw types here; the library's interface is generic in the item type.
     */
    void onClustersChanged(Set<? extends Cluster<?>> clusters);
}
