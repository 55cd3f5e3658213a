package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

// Stand-in for AMap's Marker (com.amap.api.maps.model): a marker added to an AMap.
public final class Marker {

    private final AMap map;
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void showInfoWindow() {
        // Only sets a flag, while AMap builds the window through its InfoWindowAdapter.
        infoWindowShown = true;
    }

    public void remove() {
        infoWindowShown = false;
        map.getMapScreenMarkers().remove(this);
    }
}
