/*
 * Stand-in for Google Maps' CameraUpdateFactory: the camera move that MapsActivity asks for is
 * the position itself.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraPosition newCameraPosition(CameraPosition position) {
        return position;
    }
}
