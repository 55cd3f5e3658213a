package com.google.android.gms.location.places;

// Stand-in for the legacy Places API's AutocompleteFilter (play-services-places, not served). The
// app passes none; the Geocoder-backed predictions take no filter.
public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
