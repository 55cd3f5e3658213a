package com.meldavia.weather.host;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.StandIns;
import standin.server.WeatherServer;

/**
 * Android's Geocoder asks the phone's geocoding service, which this host lacks; here it answers
 * from the cities that the server stand-in names places after: a name finds the cities whose
 * "city, country" contains it, and a point finds the nearest city within 100 km (none further off).
 */
@Implements(Geocoder.class)
public class ShadowHostGeocoder {
    /**
     * Cut-off in kilometres for reverse lookups: a point 150 km from the nearest city gets an
     * empty list.
     */
    private static final double REACH_KM = 100;

    @Implementation
    protected static boolean isPresent() {
        // Geocoder.isPresent() answers true here, so callers that check it go on to use the
        // lookups below.
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        JsonObject best = StandIns.server().nearestCity(latitude, longitude);
        // The list stays empty when the server has no city, when maxResults is zero or less, or
        // when the nearest city is beyond REACH_KM; it never holds more than one address.
        if (best != null && maxResults > 0 && WeatherServer.km(latitude, longitude,
                best.get("lat").getAsDouble(), best.get("lng").getAsDouble()) <= REACH_KM) {
            found.add(address(best));
        }
        return found;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        // The name is trimmed and lowercased once; a blank name then matches nothing because of
        // the isEmpty check below.
        String wanted = name.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : cities()) {
            JsonObject c = e.getAsJsonObject();
            // Matches are added in the server's list order until maxResults is reached; after that
            // the loop still visits the remaining cities but adds none.
            if (found.size() < maxResults && !wanted.isEmpty() && text(c).toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(address(c));
            }
        }
        return found;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults));
    }

    private static Iterable<JsonElement> cities() {
        return JsonParser.parseString(StandIns.server().citiesJson()).getAsJsonArray();
    }

    private static String text(JsonObject c) {
        return c.get("city").getAsString() + ", " + c.get("country").getAsString();
    }

    private static Address address(JsonObject c) {
        Address a = new Address(Locale.ENGLISH);
        a.setFeatureName(c.get("city").getAsString());
        a.setLocality(c.get("city").getAsString());
        a.setCountryName(c.get("country").getAsString());
        a.setAddressLine(0, text(c));
        a.setLatitude(c.get("lat").getAsDouble());
        a.setLongitude(c.get("lng").getAsDouble());
        return a;
    }
}
