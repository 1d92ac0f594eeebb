// Stand-in for Google Maps' MapView (play-services-maps): the map is drawn by Play services with Google's
// tiles, neither of which is here. Only the members the app calls: a plain placeholder (one solid colour)
// that shows, as text, the position of each marker the app sets; a tap on it is a tap at the camera's target.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.List;
import java.util.Locale;

public class MapView extends FrameLayout {
    private final TextView positions;
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xC8, 0xDC, 0xC0));
        setMinimumHeight(Math.round(120 * context.getResources().getDisplayMetrics().density));
        positions = new TextView(context);
        positions.setGravity(Gravity.CENTER);
        addView(positions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> map.tapAtTarget());
    }

    /**
     * The map is handed over on the main thread once this call has returned, as Play services does.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    void showMarkers(List<Marker> markers) {
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers) {
            text.append(text.length() > 0 ? "\n" : "").append(String.format(Locale.US, "%.6f, %.6f",
                    marker.getPosition().latitude, marker.getPosition().longitude));
        }
        positions.setText(text);
    }

    // The placeholder keeps no state and draws nothing more, so the lifecycle calls have nothing to do.

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
