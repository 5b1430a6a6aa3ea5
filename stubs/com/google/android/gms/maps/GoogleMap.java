/*
 * Stand-in for Google Maps' GoogleMap: it keeps the markers added and the camera's position, and
 * shows them as text in its fragment's view instead of drawing a map.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraPosition camera;
    TextView view;

    public void addMarker(MarkerOptions marker) {
        markers.add(marker);
        show();
    }

    public void animateCamera(CameraPosition position) {
        camera = position;
        show();
    }

    void show() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append("Marqueur ").append(marker.getTitle()).append(' ').append(marker.getPosition()).append('\n');
        }
        if (camera != null) {
            text.append("Caméra ").append(camera.target).append(" zoom ").append(camera.zoom);
        }
        view.setText(text);
    }
}
