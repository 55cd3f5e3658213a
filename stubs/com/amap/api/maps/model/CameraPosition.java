package com.amap.api.maps.model;

// Stand-in for AMap's CameraPosition (com.amap.api.maps.model): the map centre and zoom.
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
