package com.meldavia.weather.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays Google Play services, which this host lacks, for the Google libraries that the app calls.
 * Those libraries talk to Play services through its AIDL interfaces, and here the other side of
 * them answers in process:
 * <ul>
 * <li>the maps library loads Play services' map code (its CreatorImpl) from Play services' context:
 * here MapsCreator, whose map fragments show an empty view and hand over a map that keeps its
 * camera, moves it as asked (an animation takes its duration) and then tells the camera listeners,
 * and reports itself loaded;</li>
 * <li>GoogleApiClient binds Play services' fused location service (ShadowApplication answers the
 * binding here): its broker hands out a location service whose last location is the best one that
 * Android's LocationManager knows; location requests are taken and never answered.</li>
 * </ul>
 * A test or the start calls install() before the map screen opens; until then Play services is
 * missing, as the libraries find it on this host.
 */
public final class PlayServices {
    private static final String GMS = "com.google.android.gms";
    private static final String CREATOR = "com.google.android.gms.maps.internal.CreatorImpl";
    /** ICreator and IGoogleLocationManagerService as play-services-maps and -location 17.0.0 compile them. */
    private static final String CREATOR_INTERFACE = "com.google.android.gms.maps.internal.zze";
    private static final String LOCATION_INTERFACE = "com.google.android.gms.internal.location.zzao";
    private static final Object ANY = new Object();

    private PlayServices() {
    }

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        ClassLoader code = new ClassLoader(PlayServices.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                return CREATOR.equals(name) ? MapsCreator.class : super.loadClass(name, resolve);
            }
        };
        ShadowGooglePlayServicesUtilLight.remoteContext = new ContextWrapper(app) {
            @Override
            public ClassLoader getClassLoader() {
                return code;
            }
        };
        Binder location = binder(type(LOCATION_INTERFACE), "com.google.android.gms.location.internal.IGoogleLocationManagerService",
                (m, a) -> m.getReturnType() == Location.class ? lastLocation(app) : ANY);
        Binder broker = binder(IGmsServiceBroker.class, "com.google.android.gms.common.internal.IGmsServiceBroker", (m, a) -> {
            if (m.getName().equals("getService")) {
                ((IGmsCallbacks) a[0]).onPostInitComplete(0, location, null);
            }
            return ANY;
        });
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.location.internal.GoogleLocationManagerService.START").setPackage(GMS),
                new ComponentName(GMS, "com.google.android.location.internal.GoogleLocationManagerService"), broker);
    }

    /** Play services' map code, as the maps library instantiates it by name. */
    public static final class MapsCreator extends Binder {
        public MapsCreator() {
            attachInterface((IInterface) proxy(type(CREATOR_INTERFACE), (m, a) -> {
                if (m.getReturnType() == IMapFragmentDelegate.class) {
                    return mapFragment();
                }
                return m.getReturnType() == ICameraUpdateFactoryDelegate.class ? cameraUpdates() : ANY;
            }), "com.google.android.gms.maps.internal.ICreator");
        }
    }

    private static IMapFragmentDelegate mapFragment() {
        IGoogleMapDelegate map = map();
        return proxy(IMapFragmentDelegate.class, (m, a) -> {
            switch (m.getName()) {
                case "onCreateView":
                    LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    return ObjectWrapper.wrap(new FrameLayout(inflater.getContext()));
                case "getMapAsync":
                    post(0, () -> {
                        for (Method ready : a[0].getClass().getMethods()) {
                            if (ready.getParameterCount() == 1 && ready.getParameterTypes()[0] == IGoogleMapDelegate.class) {
                                invoke(ready, a[0], map);
                            }
                        }
                    });
                    return null;
                case "getMap":
                    return map;
                case "isReady":
                    return true;
                default:
                    return ANY;
            }
        });
    }

    private static IGoogleMapDelegate map() {
        Map<String, Object> listeners = new HashMap<>();
        CameraPosition[] camera = {new CameraPosition(new LatLng(0, 0), 2, 0, 0)};
        return proxy(IGoogleMapDelegate.class, (m, a) -> {
            String name = m.getName();
            if (name.equals("getCameraPosition")) {
                return camera[0];
            }
            if (name.equals("setOnMapLoadedCallback")) {
                post(0, () -> call(a[0], "onMapLoaded"));
                return null;
            }
            if (name.startsWith("setOn")) {
                listeners.put(name, a[0]);
                return null;
            }
            if (name.equals("moveCamera") || name.startsWith("animateCamera")) {
                CameraPosition to = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                Object done = a.length > 1 ? a[a.length - 1] : null;
                int millis = name.equals("animateCameraWithDurationAndCallback") ? (Integer) a[1] : 0;
                post(0, () -> call(listeners.get("setOnCameraMoveListener"), "onCameraMove"));
                post(millis, () -> {
                    camera[0] = to;
                    call(done, "onFinish");
                    call(listeners.get("setOnCameraIdleListener"), "onCameraIdle");
                });
                return null;
            }
            return ANY;
        });
    }

    private static ICameraUpdateFactoryDelegate cameraUpdates() {
        return proxy(ICameraUpdateFactoryDelegate.class, (m, a) -> {
            switch (m.getName()) {
                case "newLatLngZoom":
                    return ObjectWrapper.wrap(new CameraPosition((LatLng) a[0], (Float) a[1], 0, 0));
                case "newCameraPosition":
                    return ObjectWrapper.wrap(a[0]);
                default:
                    return ANY;
            }
        });
    }

    private static Location lastLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    // ---- in-process AIDL plumbing ----

    private interface Calls {
        /** The answer to a call, or ANY for the type's default. */
        Object answer(Method method, Object[] args) throws Exception;
    }

    private static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Binder binder(Class<?> type, String descriptor, Calls calls) {
        Binder binder = new Binder();
        binder.attachInterface((IInterface) proxy(type, calls), descriptor);
        return binder;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Calls calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? self == a[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(self) : type.getName();
            }
            Object answer = calls.answer(m, a == null ? new Object[0] : a);
            return answer != ANY ? answer : standard(m.getReturnType());
        });
    }

    /** What a call that the host does not serve answers: nothing, or a service that does nothing. */
    private static Object standard(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class || type == long.class || type == float.class || type == double.class) {
            return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : type == float.class ? (Object) 0f : (Object) 0d;
        }
        if (type.isInterface() && IInterface.class.isAssignableFrom(type) && type != IObjectWrapper.class) {
            return proxy(type, (m, a) -> ANY);
        }
        return null;
    }

    private static void post(long millis, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, millis);
    }

    /** Calls a listener's callback method (its one method of that name without arguments). */
    private static void call(Object listener, String method) {
        if (listener != null) {
            try {
                invoke(listener.getClass().getMethod(method), listener);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
