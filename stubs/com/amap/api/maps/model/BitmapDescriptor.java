package com.amap.api.maps.model;

// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): a marker icon resource.
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    int getResourceId() {
        return resourceId;
    }
}
