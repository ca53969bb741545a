// Stand-in for the AMap SDK (map controller): keeps markers, camera position and listeners of a MapView; camera moves are reported on the main looper, onMapLoaded comes once the view is resumed, and the my-location layer is fed by the location stand-in (AMapLocationClient).
package com.amap.api.maps;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final String STATE_LAT = "amap.camera.lat";
    private static final String STATE_LNG = "amap.camera.lng";
    private static final String STATE_ZOOM = "amap.camera.zoom";

    private final View host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    /** Until moved, the camera looks at the map's usual start point (Beijing) at zoom 10. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private float maxZoom = MAX_ZOOM;
    private OnCameraChangeListener cameraListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMyLocationChangeListener myLocationListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private AMapLocationClient locationClient;
    private boolean resumed;
    private boolean loaded;
    private boolean destroyed;

    AMap(View host) {
        this.host = host;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        // Markers are only kept in a list. MapView has no drawing code, so invalidate shows none
        // of them, unlike the real map, which draws each marker.
        Marker marker = new Marker(options, projection);
        markers.add(marker);
        host.invalidate();
        return marker;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        if (camera.zoom > maxZoom) {
            moveCamera(CameraUpdateFactory.zoomTo(maxZoom));
        }
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        host.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (destroyed || update == null) {
            return;
        }
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : Math.max(MIN_ZOOM, Math.min(maxZoom, update.zoom));
        if (target.equals(camera.target) && zoom == camera.zoom) {
            return;
        }
        final CameraPosition position = new CameraPosition(target, zoom);
        camera = position;
        host.invalidate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener l = cameraListener;
                if (!destroyed && l != null) {
                    l.onCameraChange(position);
                    l.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled && resumed) {
            startMyLocation();
        } else if (!enabled) {
            stopMyLocation();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style == null) {
            return;
        }
        myLocationStyle = style;
        if (locationClient != null) {
            stopMyLocation();
            startMyLocation();
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** A listener set after the map has loaded is told so at once (on the main looper). */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        listener.onMapLoaded();
                    }
                }
            });
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    CameraPosition getCameraPosition() {
        return camera;
    }

    int viewWidth() {
        return host.getWidth();
    }

    int viewHeight() {
        return host.getHeight();
    }

    void onResume() {
        if (destroyed || resumed) {
            return;
        }
        resumed = true;
        if (!loaded) {
            // Loading here is one posted callback after the first resume, with no tiles fetched or
            // drawn; the real map calls onMapLoaded only once its map has actually loaded.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed || loaded) {
                        return;
                    }
                    loaded = true;
                    if (mapLoadedListener != null) {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
        if (myLocationEnabled) {
            startMyLocation();
        }
    }

    void onPause() {
        resumed = false;
        stopMyLocation();
    }

    void onDestroy() {
        onPause();
        destroyed = true;
        markers.clear();
        handler.removeCallbacksAndMessages(null);
    }

    void saveState(Bundle out) {
        out.putDouble(STATE_LAT, camera.target.latitude);
        out.putDouble(STATE_LNG, camera.target.longitude);
        out.putFloat(STATE_ZOOM, camera.zoom);
    }

    void restoreState(Bundle state) {
        if (state != null && state.containsKey(STATE_LAT)) {
            camera = new CameraPosition(new LatLng(state.getDouble(STATE_LAT), state.getDouble(STATE_LNG)),
                    state.getFloat(STATE_ZOOM, camera.zoom));
        }
    }

    /**
     * The my-location layer draws no dot here. A fix only moves the camera when the style asks for
     * it and is passed on to the listener.
     */
    private void startMyLocation() {
        if (locationClient != null) {
            return;
        }
        final MyLocationStyle style = myLocationStyle;
        locationClient = new AMapLocationClient(host.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(style.isOnceLocation());
        option.setInterval(style.getInterval());
        option.setNeedAddress(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation fix) {
                onMyLocation(fix, style);
            }
        });
        locationClient.startLocation();
    }

    private void stopMyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void onMyLocation(AMapLocation fix, MyLocationStyle style) {
        if (destroyed) {
            return;
        }
        if (fix.getErrorCode() == 0 && style.isMoveCamera()) {
            moveCamera(new CameraUpdate(new LatLng(fix.getLatitude(), fix.getLongitude()), Float.NaN));
        }
        OnMyLocationChangeListener l = myLocationListener;
        if (l != null) {
            Location location = new Location(fix);
            Bundle extras = new Bundle();
            extras.putInt("errorCode", fix.getErrorCode());
            extras.putString("errorInfo", fix.getErrorCode() == 0 ? "success" : "fail");
            location.setExtras(extras);
            l.onMyLocationChange(location);
        }
    }
}
