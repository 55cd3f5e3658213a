package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

// Stand-in for AMap's CameraUpdate (com.amap.api.maps): the camera position to move to.
public final class CameraUpdate {

    private final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
