/*
 * Sets the phone's position for tests: in Robolectric's LocationManager, both the GPS and network
 * providers are enabled and given a last known location at the given coordinates, stamped with the
 * current time.
 */
package com.meldavia.weather.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

/** Where the phone is, as its GPS and network location providers report it to Android's LocationManager. */
public final class PhoneLocation {
    private PhoneLocation() {
    }

    public static void set(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same fix, so code that reads either provider's last known
        // location finds it, including PlayServices' lookup, which tries GPS first and then
        // network.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location here = new Location(provider);
            here.setLatitude(latitude);
            here.setLongitude(longitude);
            here.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, here);
        }
    }
}
