package com.meldavia.weather.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Google Play services' presence as the Google libraries check it: missing, as on this host,
 * until PlayServices.install() puts the host's Play services in place; then available, with
 * PlayServices' context as Play services' own (where the maps library loads its code from).
 */
@Implements(GooglePlayServicesUtilLight.class)
public class ShadowGooglePlayServicesUtilLight {
    static Context remoteContext;

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return remoteContext != null ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return isGooglePlayServicesAvailable(context);
    }

    @Implementation
    protected static Context getRemoteContext(Context context) {
        return remoteContext;
    }

    @Resetter
    public static void reset() {
        remoteContext = null;
    }
}
