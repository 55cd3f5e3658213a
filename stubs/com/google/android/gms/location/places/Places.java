/*
 * Answers every GeoDataApi call on the calling thread from Android's Geocoder rather than a remote
 * service, and wraps the outcome in a pending result that already holds either success or
 * NETWORK_ERROR.
 */
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the legacy Places API's entry point (play-services-places, not served). GEO_DATA_API
 * and PLACE_DETECTION_API are real GoogleApiClient Apis whose clients connect at once, with no
 * service behind them. GeoDataApi answers from Android's Geocoder: predictions are the addresses
 * found for the typed text (the bounds and filter are not used), a prediction's place id is its
 * address text, and getPlaceById looks that text up again. The look-up runs on the calling thread;
 * the ResultCallback comes through the main looper.
 */
public final class Places {

    private static final int MAX_PREDICTIONS = 5;

    private static final Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
                @Override
                public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                                               Api.ApiOptions.NoOptions options,
                                               GoogleApiClient.ConnectionCallbacks callbacks,
                                               GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new LocalClient(looper, callbacks);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API =
            new Api<>("Places.GEO_DATA_API", CLIENT_BUILDER, new Api.ClientKey<LocalClient>());

    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API =
            new Api<>("Places.PLACE_DETECTION_API", CLIENT_BUILDER, new Api.ClientKey<LocalClient>());

    public static final GeoDataApi GeoDataApi = new GeocoderGeoDataApi();

    private static Geocoder geocoder;
    private static Context geocoderContext;

    private Places() {
    }

    /**
     * The Geocoder the look-ups use, one per application, so that a test can feed it (Robolectric's
     * ShadowGeocoder).
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new Geocoder is built only when the application context differs from the last call's,
        // for example a fresh test application.
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app, Locale.getDefault());
            geocoderContext = app;
        }
        return geocoder;
    }

    private static final class GeocoderGeoDataApi implements GeoDataApi {

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            LookUp<PlaceBuffer> result = new LookUp<PlaceBuffer>() {
                @Override
                protected PlaceBuffer createFailedResult(Status status) {
                    return new PlaceBuffer(status, Collections.<Place>emptyList());
                }
            };
            try {
                List<Place> places = new ArrayList<>();
                for (String placeId : placeIds) {
                    List<Address> found = geocode(client.getContext(), placeId, 1);
                    // An id with no address or no coordinates is skipped, so the buffer can hold
                    // fewer places than ids given and still report success.
                    if (!found.isEmpty() && found.get(0).hasLatitude() && found.get(0).hasLongitude()) {
                        Address address = found.get(0);
                        places.add(new Place(nameOf(address, placeId),
                                new LatLng(address.getLatitude(), address.getLongitude())));
                    }
                }
                result.setResult(new PlaceBuffer(Status.RESULT_SUCCESS, places));
            } catch (IOException | RuntimeException e) {
                // Any IOException or runtime failure gives an empty buffer with NETWORK_ERROR and
                // the exception's message.
                result.setResult(result.createFailedResult(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
            }
            return result;
        }

        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                      LatLngBounds bounds, AutocompleteFilter filter) {
            LookUp<AutocompletePredictionBuffer> result = new LookUp<AutocompletePredictionBuffer>() {
                @Override
                protected AutocompletePredictionBuffer createFailedResult(Status status) {
                    return new AutocompletePredictionBuffer(status, Collections.<AutocompletePrediction>emptyList());
                }
            };
            try {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Address address : geocode(client.getContext(), query, MAX_PREDICTIONS)) {
                    String fullText = textOf(address);
                    if (fullText.isEmpty()) {
                        continue;
                    }
                    String primary = nameOf(address, fullText);
                    // Example: full text "1 Main St, Springfield, USA" with feature name "1 Main
                    // St" gives the secondary text "Springfield, USA"; when the name is not a
                    // leading part, the secondary text is the full text.
                    String secondary = fullText.startsWith(primary + ", ") ? fullText.substring(primary.length() + 2) : fullText;
                    predictions.add(new AutocompletePrediction(fullText, query, primary, secondary, fullText));
                }
                result.setResult(new AutocompletePredictionBuffer(Status.RESULT_SUCCESS, predictions));
            } catch (IOException | RuntimeException e) {
                result.setResult(result.createFailedResult(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
            }
            return result;
        }
    }

    /** A pending result whose callback is delivered on the main looper. */
    private abstract static class LookUp<R extends Result> extends BasePendingResult<R> {
        LookUp() {
            super(Looper.getMainLooper());
        }

        @Override
        protected abstract R createFailedResult(Status status);
    }

    private static List<Address> geocode(Context context, String name, int max) throws IOException {
        Geocoder geocoder = getGeocoder(context);
        // Below API 33 the blocking call is used, and a null list counts as no addresses.
        if (Build.VERSION.SDK_INT < 33) {
            List<Address> found = geocoder.getFromLocationName(name, max);
            return found != null ? found : Collections.<Address>emptyList();
        }
        // From API 33 the listener form is used and the calling thread waits up to 60 seconds; a
        // timeout, an interruption or a reported error each become an IOException.
        final CountDownLatch latch = new CountDownLatch(1);
        final List<Address> found = new ArrayList<>();
        final String[] error = new String[1];
        geocoder.getFromLocationName(name, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.addAll(addresses);
                latch.countDown();
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage != null ? errorMessage : "geocoder error";
                latch.countDown();
            }
        });
        try {
            if (!latch.await(60, TimeUnit.SECONDS)) {
                throw new IOException("geocoder timed out");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
        return found;
    }

    /** The address lines joined, or its named parts when it has no lines. */
    private static String textOf(Address address) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (!TextUtils.isEmpty(address.getAddressLine(i))) {
                parts.add(address.getAddressLine(i));
            }
        }
        if (parts.isEmpty()) {
            for (String part : new String[]{address.getFeatureName(), address.getLocality(),
                    address.getAdminArea(), address.getCountryName()}) {
                if (!TextUtils.isEmpty(part) && !parts.contains(part)) {
                    parts.add(part);
                }
            }
        }
        return TextUtils.join(", ", parts);
    }

    private static String nameOf(Address address, String fallback) {
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            return address.getFeatureName();
        }
        if (!TextUtils.isEmpty(address.getLocality())) {
            return address.getLocality();
        }
        return fallback;
    }

    /**
     * The client GoogleApiClient builds for these Apis: nothing to bind, so it reports the binding
     * and then the connection as soon as GoogleApiClient asks, on the GoogleApiClient's looper.
     */
    private static final class LocalClient implements Api.Client {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private volatile boolean connected;

        LocalClient(Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            handler = new Handler(looper);
            this.connectionCallbacks = connectionCallbacks;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            handler.post(() -> callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            // Marks the client connected and calls onConnected with a null hint, both posted to
            // the GoogleApiClient's looper.
            handler.post(() -> {
                connected = true;
                connectionCallbacks.onConnected(null);
            });
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("Places client connected=").println(connected);
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return null;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
