package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

// Stand-in for the legacy Places API's Place (play-services-places, not served): a place found
// through Android's Geocoder.
public final class Place {

    private final CharSequence name;
    private final LatLng latLng;

    Place(CharSequence name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
