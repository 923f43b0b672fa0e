/*
 * Stand-in for Google Play services maps' GoogleMap, a renderer that no registry here serves. It
 * keeps the polylines, markers and camera target that the app sets, draws no map, and calls the
 * app's listeners: onMapLoaded once its view is laid out, a tap on the map with the camera's
 * target, a tap on a marker's icon, and a tap on the info window that shows the marker's title.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each marker with the icon view that stands for it, in the order they were added, and
 * shares one info window, which follows whichever marker last showed it and is hidden again when
 * that marker is removed.
 */
public class GoogleMap implements Marker.Host {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    final FrameLayout view;
    private final LinearLayout markersLayout;
    private final TextView infoWindow;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private Marker infoWindowMarker;
    private LatLng cameraTarget = new LatLng(0, 0);
    private OnMapLoadedCallback onMapLoadedCallback;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(0xFFE8F0E0);
        view.setOnClickListener(v -> {
            if (onMapClickListener != null) {
                onMapClickListener.onMapClick(cameraTarget);
            }
        });
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                view.removeOnLayoutChangeListener(this);
                if (onMapLoadedCallback != null) {
                    onMapLoadedCallback.onMapLoaded();
                }
            }
        });
        markersLayout = new LinearLayout(context);
        view.addView(markersLayout, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        infoWindow = new TextView(context);
        infoWindow.setBackgroundColor(0xFFFFFFFF);
        infoWindow.setTextColor(0xFF000000);
        infoWindow.setPadding(24, 16, 24, 16);
        infoWindow.setVisibility(View.GONE);
        infoWindow.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
        });
        view.addView(infoWindow, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /** The stand-in draws no map, so it has no location dot and no padding to keep clear. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Google Maps moves the camera over time, but here the target changes at once and nothing is
     * redrawn.
     */
    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    /**
     * Google Maps has no such getter; there the target comes from getCameraPosition().
     */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getPolylines() {
        return polylines;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        ImageView icon = new ImageView(view.getContext());
        icon.setImageResource(marker.getIconResourceId());
        icon.setOnClickListener(v -> {
            // When the listener returns false, Google Maps also moves the camera to the marker;
            // here only the info window opens and the camera target stays where it was.
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        });
        markers.put(marker, icon);
        markersLayout.addView(icon);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers.keySet());
    }

    /** The view that shows the marker's icon, or null once the marker is gone. */
    public View getMarkerView(Marker marker) {
        return markers.get(marker);
    }

    public View getInfoWindow() {
        return infoWindow;
    }

    @Override
    public void showInfoWindow(Marker marker) {
        if (markers.containsKey(marker) && marker.getTitle() != null) {
            infoWindowMarker = marker;
            infoWindow.setText(marker.getTitle());
            infoWindow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void remove(Marker marker) {
        markersLayout.removeView(markers.remove(marker));
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindow.setVisibility(View.GONE);
        }
    }

    public void clear() {
        for (Marker marker : getMarkers()) {
            remove(marker);
        }
        polylines.clear();
    }
}
