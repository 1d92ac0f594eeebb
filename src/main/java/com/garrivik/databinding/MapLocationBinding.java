/*
 * Binds the map_location layout, a ConstraintLayout root, to typed fields: an address panel, three
 * text views, a Google Maps MapView and a LoadingButton. Instances come only from bind, called
 * directly or through the inflate overloads. bind resolves the six children in order and throws on
 * the first missing one.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class MapLocationBinding {
    public final ConstraintLayout addressDetail;

    public final SCTextView locationAddress;

    public final SCTextView locationTitle;

    public final SCTextView locationTitleHeader;

    /**
     * Found by ID like the other children; nothing in this binding calls the MapView's lifecycle
     * methods, so the code that owns the binding has to drive them.
     */
    public final MapView mapView;

    private final ConstraintLayout rootView;

    /**
     * Bound as a single view found by ID; its own inner views are not exposed through this
     * binding.
     */
    public final LoadingButton shareLocationButton;

    private MapLocationBinding(ConstraintLayout rootView, ConstraintLayout addressDetail,
            SCTextView locationAddress, SCTextView locationTitle, SCTextView locationTitleHeader,
            MapView mapView, LoadingButton shareLocationButton) {
        this.rootView = rootView;
        this.addressDetail = addressDetail;
        this.locationAddress = locationAddress;
        this.locationTitle = locationTitle;
        this.locationTitleHeader = locationTitleHeader;
        this.mapView = mapView;
        this.shareLocationButton = shareLocationButton;
    }

    /**
     * Searches address_detail, location_address, location_title, location_title_header, map_view
     * and share_location_button in that order. i holds the ID of the lookup in progress, so a null
     * result leaves it naming the missing view.
     */
    public static MapLocationBinding bind(View view) {
        int i = R.id.address_detail;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.address_detail);
        if (constraintLayout != null) {
            i = R.id.location_address;
            SCTextView textView = (SCTextView) ViewBindings.findChildViewById(view, R.id.location_address);
            if (textView != null) {
                i = R.id.location_title;
                SCTextView textView2 = (SCTextView) ViewBindings.findChildViewById(view, R.id.location_title);
                if (textView2 != null) {
                    i = R.id.location_title_header;
                    SCTextView textView3 = (SCTextView) ViewBindings.findChildViewById(view, R.id.location_title_header);
                    if (textView3 != null) {
                        i = R.id.map_view;
                        MapView mapView = (MapView) ViewBindings.findChildViewById(view, R.id.map_view);
                        if (mapView != null) {
                            i = R.id.share_location_button;
                            LoadingButton loadingButton = (LoadingButton) ViewBindings.findChildViewById(view, R.id.share_location_button);
                            if (loadingButton != null)
                                return new MapLocationBinding((ConstraintLayout)view, constraintLayout, textView, textView2, textView3, mapView, loadingButton);
                        }
                    }
                }
            }
        }
        // For example, if the first four views are found but map_view is absent, the message names
        // map_view and share_location_button is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view
                    .getResources().getResourceName(i)));
    }

    public static MapLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false so the returned view is the layout root; attachToParent
     * true requires a non-null parent.
     */
    public static MapLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.map_location, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
