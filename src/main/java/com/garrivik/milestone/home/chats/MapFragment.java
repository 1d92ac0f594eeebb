/*
 * Shows a single draggable marker on a Google map at coordinates passed in the arguments, with a
 * title and address beneath it, and lets the user send that location back. Arguments are read in
 * onCreate, the map view is created and requested in onCreateView, and onMapReady places the
 * marker and wires the drag listener. Ending a drag geocodes the new position into the shared
 * latitude, longitude, title and address fields. The share button posts those fields as a
 * LocationChangeEvent and then closes the fragment. Lifecycle calls are forwarded to the MapView,
 * whose state is kept in a nested bundle.
 */
package com.garrivik.milestone.home.chats;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrivik.R;
import com.garrivik.databinding.MapLocationBinding;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.channelSwitching.LocationChangeEvent;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class MapFragment extends BaseFragment implements OnMapReadyCallback,BackAndTitleOnly {
    public static final String BUNDLE_LATITUDE="BUNDLE_LATITUDE";
    public static final String BUNDLE_LONGITUDE="BUNDLE_LONGITUDE";
    public static final String BUNDLE_TITLE="BUNDLE_TITLE";
    public static final String BUNDLE_ADDRESS="BUNDLE_ADDRESS";
    public static final String BUNDLE_IS_FROM_WEB="BUNDLE_IS_FROM_WEB";
    private MapLocationBinding mBinding;
    /**
     * These start from the arguments (0.0 when a key is missing) and are replaced by the marker
     * position at the end of each drag; the share button sends whatever values they hold at that
     * moment.
     */
    private double latitude, longitude;
    private String fullAddress="";
    private String titleText="";
    private GoogleMap googleMap;
    /**
     * When set, the share button is hidden and the screen title becomes current_location instead
     * of share_location.
     */
    private boolean isFromWeb;
    private static final String MAP_VIEW_BUNDLE_KEY = "MAP_VIEW_BUNDLE_KEY";
    public static final Companion Companion = new Companion(null);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        Bundle arguments = this.getArguments();
       if(arguments!=null){
           latitude = arguments.getDouble(BUNDLE_LATITUDE);
           longitude= arguments.getDouble(BUNDLE_LONGITUDE);
           titleText=arguments.getString(BUNDLE_TITLE,"");
           fullAddress=arguments.getString(BUNDLE_ADDRESS,"");
           isFromWeb=arguments.getBoolean(BUNDLE_IS_FROM_WEB,false);
       }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = MapLocationBinding.inflate(inflater, container, false);
        // Restores the map view's own state from the nested bundle written in onSaveInstanceState,
        // or passes null on a fresh start.
        mBinding.mapView.onCreate(savedInstanceState==null?null:savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY));
        // The map arrives later in onMapReady, and the marker and labels are only filled in there.
        mBinding.mapView.getMapAsync(this);
        setUiTheme();
        registerClickListeners();
        return mBinding.getRoot();
    }


    private final void registerClickListeners() {
        mBinding.shareLocationButton.setButtonOnClickListener((view) -> {
            // Sends the current fields, so a location picked by dragging is shared together with
            // the title and address last geocoded for it.
            BusProvider.getInstance().post(new LocationChangeEvent(latitude, longitude,fullAddress,titleText));
            if(getActivity()!=null){
                ((BaseActivity)getActivity()).finishCurrentFragment();
            }

        });

        mBinding.shareLocationButton.setVisibility(isFromWeb?View.GONE:View.VISIBLE);
    }



    private final void setUiTheme() {
        ColoriseUtil.coloriseText(this.mBinding.locationTitle, AppTheme.getInstance(AppHolder.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(this.mBinding.locationAddress, AppTheme.getInstance(AppHolder.getContext()).getLightGreyTextColor());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapView needs each lifecycle event forwarded from its host; these overrides pass on
        // destroy, low memory, resume, pause and saved state.
        mBinding.mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap mGoogleMap) {
        // Clears markers from a previously delivered map, so a repeated callback does not leave a
        // second marker behind.
        if (googleMap != null) {
            googleMap.clear();
        }
        googleMap = mGoogleMap;
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        // Labels are left unchanged when the arguments gave no title or address.
        if(ObjectHelper.isNotEmpty(titleText)){
            mBinding.locationTitle.setText(titleText);
        }
        if(ObjectHelper.isNotEmpty(fullAddress)){
            mBinding.locationAddress.setText(fullAddress);
        }
        LatLng latLng=new LatLng(latitude,longitude);
        MarkerOptions marker=new MarkerOptions();
        marker.position(latLng);
        googleMap.addMarker(marker.draggable(true));
        // The initial position jumps without animation; later drags recentre with animateCamera
        // instead.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,15f));
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
           @Override
           public void onMarkerDragStart(Marker locationVal) {


            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            // Only the end of a drag triggers geocoding; the start and in-progress callbacks do
            // nothing.
            @Override
            public void onMarkerDragEnd(Marker locationVal) {
                Logger.d("System out", "onMarkerDragEnd..." + locationVal.getPosition().latitude + "..." + locationVal.getPosition().longitude);
                getLocationDetails(locationVal);
            }
        });
        // Resumes the map view here, once the map is configured, in addition to the call in
        // onResume.
        mBinding.mapView.onResume();
        }



    private final void getLocationDetails(Marker markerObj) {
try{
    if(ObjectHelper.isNotEmpty(markerObj)){
        // Coordinates are updated before geocoding. If no address is found or the Geocoder fails,
        // sharing sends the new position with the previous title and address.
        latitude = markerObj.getPosition().latitude;
        longitude = markerObj.getPosition().longitude;
        List<Address> addresses = null;
        Geocoder geoCoder = new Geocoder(getContext(), Locale.getDefault());
        // The lookup runs synchronously inside the drag callback and asks for at most one result.
        addresses = geoCoder.getFromLocation(latitude, longitude, 1);
        Address address;
        if (addresses != null && addresses.size() > 0) {
            address = addresses.get(0);
            StringBuilder sb = new StringBuilder();
            // The first address line is used as it is. Otherwise the text is built from feature
            // name and locality run together, then postal code and country on their own lines, and
            // any null part is appended as the text null.
            if (address.getAddressLine(0) != null) {
                sb.append(address.getAddressLine(0));//have sb for full address
            } else {
                sb.append(address.getFeatureName());
                sb.append(address.getLocality());
                sb.append("\n");
                sb.append(address.getPostalCode());
                sb.append("\n");
                sb.append(address.getCountryName());
            }
            titleText=address.getFeatureName();
            fullAddress=sb.toString();
            if(ObjectHelper.isNotEmpty(titleText)){
                mBinding.locationTitle.setText(titleText);
            }
            if(ObjectHelper.isNotEmpty(fullAddress)){
                mBinding.locationAddress.setText(fullAddress);
            }
            // Recentres smoothly on the dropped marker, but only after an address was found.
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(markerObj.getPosition()));

        }

        }
}catch (IOException e){
    // The Geocoder failed (no network or service): as when no address is found, sharing sends the
    // new position with the previous title and address.
}catch (Throwable throwable){
    // Rethrows any other failure unchanged, without declaring it.
    throw sneakyThrow(throwable);
}
    }

    // Rethrows any throwable (including checked ones) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        // Set on every resume so the title matches isFromWeb after returning to this fragment.
        setTitle(getString(isFromWeb?R.string.current_location:R.string.share_location));
        mBinding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses a nested bundle already stored under the key, so the map view writes into the
        // same object that onCreateView later reads back.
        Bundle mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }

        mBinding.mapView.onSaveInstanceState(mapViewBundle);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor and ignores the marker argument; the only instance
         * is the static Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
