/*
 * Card view for one spot in search results. The constructor inflates the card layout and binds its
 * ripple, images and text views. setSpotsSearchViewCard stores the spot and fills in its name and
 * an abbreviated user count. Tapping the card passes that stored spot to SpotUtil. The private
 * helpers each put the spot into a Bundle and hand a fragment to FragmentUtils, picking the native
 * or WSO2 variant by BaseConstants.getAppAuth(). Call setSpotsSearchViewCard before any click or
 * helper that reads the spot. The view's context must be an Activity, because the helpers cast it.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.spot.SpotUtil;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.fragments.CannotJoinChannelFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeApprovalPendingFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeBlockedMessageFragment;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeRegistrationValidation;
import com.garrivik.milestone.native_auth.registration_signin.register.NativeSpotRegistrationFragment;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LayoutRipple;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2ApprovalPendingFragment;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2BlockedMessageFragment;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2RegistrationValidation;
import com.garrivik.milestone.wso2_auth.registration_signin.register.WSO2SpotRegistrationFragment;

import java.lang.ref.WeakReference;

public class SpotsSearchCardView extends FrameLayout implements View.OnClickListener {

    /**
     * Category identifiers as final instance fields rather than static constants, so each card
     * holds its own references to the same interned string literals.
     */
    public final String CHANNEL_CATEGORY_AIRPORT = "airport";
    public final String CHANNEL_CATEGORY_AMUSEMENT_PARK = "amusement_park";
    public final String CHANNEL_CATEGORY_AQUARIUM = "aquarium";
    public final String CHANNEL_CATEGORY_BUS_STATION = "bus_station";
    public final String CHANNEL_CATEGORY_CAMPAIGN = "campground";
    public final String CHANNEL_CATEGORY_CHURCH = "church";
    public final String CHANNEL_CATEGORY_CITY_HALL = "city_hall";
    public final String CHANNEL_CATEGORY_HINDU_TEMPLE = "hindu_temple";
    public final String CHANNEL_CATEGORY_LODGING = "lodging";
    public final String CHANNEL_CATEGORY_MOSQUE = "mosque";
    public final String CHANNEL_CATEGORY_MUSUEUM = "musuem";
    public final String CHANNEL_CATEGORY_PARK = "park";
    public final String CHANNEL_CATEGORY_TRAIN_STATION = "train_station";
    public final String CHANNEL_CATEGORY_SUBWAY_STATION = "subway_station";
    public final String CHANNEL_CATEGORY_MOVIE_THEATER = "movie_theater";
    public final String CHANNEL_CATEGORY_STADIUM = "stadium";
    public final String CHANNEL_CATEGORY_SYNAGOGUE = "synagogue";
    public final String CHANNEL_CATEGORY_WORSHIP = "place of worship";
    public final String CHANNEL_CATEGORY_ZOO = "zoo";
    public final String CHANNEL_CATEGORY_CAFE = "cafe";
    public final String CHANNEL_CATEGORY_DRINKS_PUB = "bar";
    public final String CHANNEL_CATEGORY_RESTAURANT = "restaurant";
    public final String CHANNEL_CATEGORY_BAKERY = "bakery";
    public final String CHANNEL_CATEGORY_BANK = "bank";
    public final String CHANNEL_CATEGORY_ESTABLISHMENT = "establishment";
    public final String CHANNEL_CATEGORY_WIFI = "wifi";
    public final String CHANNEL_CATEGORY_SUPPORT = "support";
    public final String CHANNEL_CATEGORY_TOUR = "tour";
    public final String CHANNEL_CATEGORY_SHOPPING_MALL = "shopping_mall";
    public final String CHANNEL_CATEGORY_DEPARTMENT_STORE = "department_store";
    public final String CHANNEL_CATEGORY_GROCERY_OR_SUPERMARKET = "grocery_or_supermarket";
    public final String CHANNEL_CATEGORY_BEAUTY_SALON = "beauty_salon";
    public final String CHANNEL_CATEGORY_BICYCLE_STORE = "bicycle_store";
    public final String CHANNEL_CATEGORY_BOOK_STORE = "book_store";
    public final String CHANNEL_CATEGORY_CAR_DEALER = "car_dealer";
    public final String CHANNEL_CATEGORY_CAR_RENTAL = "car_rental";
    public final String CHANNEL_CATEGORY_CAR_REPAIR = "car_repair";
    public final String CHANNEL_CATEGORY_CAR_WASH = "car_wash";
    public final String CHANNEL_CATEGORY_CLOTHING_STORE = "clothing_store";
    public final String CHANNEL_CATEGORY_ELECTRICIAN = "electrician";
    public final String CHANNEL_CATEGORY_ELECTRONICS_STORE = "electronics_store";
    public final String CHANNEL_CATEGORY_FINANCE = "finance";
    public final String CHANNEL_CATEGORY_FLORIST = "florist";
    public final String CHANNEL_CATEGORY_FOOD = "food";
    public final String CHANNEL_CATEGORY_FURNITURE_STORE = "furniture_store";
    public final String CHANNEL_CATEGORY_HAIR_CARE = "hair_care";
    public final String CHANNEL_CATEGORY_HARDWARE_STORE = "hardware_store";
    public final String CHANNEL_CATEGORY_HEALTH = "health";
    public final String CHANNEL_CATEGORY_HOME_GOODS_STORE = "home_goods_store";
    public final String CHANNEL_CATEGORY_INSURANCE_AGENCY = "insurance_agency";
    public final String CHANNEL_CATEGORY_JEWELRY_STORE = "jewelry_store";
    public final String CHANNEL_CATEGORY_LAUNDRY = "laundry";
    public final String CHANNEL_CATEGORY_LAWYER = "lawyer";
    public final String CHANNEL_CATEGORY_LIQUOR_STORE = "liquor_store";
    public final String CHANNEL_CATEGORY_LOCKSMITH = "locksmith";
    public final String CHANNEL_CATEGORY_MEAL_DELIVERY = "meal_delivery";
    public final String CHANNEL_CATEGORY_MEAL_TAKEWAY = "meal_takeaway";
    public final String CHANNEL_CATEGORY_MOVIE_RENTAL = "movie_rental";
    public final String CHANNEL_CATEGORY_MOVING_COMPANY = "moving_company";
    public final String CHANNEL_CATEGORY_NIGHT_CLUB = "night_club";
    public final String CHANNEL_CATEGORY_PAINTER = "painter";
    public final String CHANNEL_CATEGORY_PARKING = "parking";
    public final String CHANNEL_CATEGORY_PET_STORE = "pet_store";
    public final String CHANNEL_CATEGORY_PLUMBER = "plumber";
    public final String CHANNEL_CATEGORY_REAL_ESTATE_AGENCY = "real_estate_agency";
    public final String CHANNEL_CATEGORY_ROOFING_CONTRACTOR = "roofing_contractor";
    public final String CHANNEL_CATEGORY_SHOE_STORE = "shoe_store";
    public final String CHANNEL_CATEGORY_SPA = "spa";
    public final String CHANNEL_CATEGORY_STORAGE = "storage";
    public final String CHANNEL_CATEGORY_TRAVEL_AGENCY = "travel_agency";
    public final String CHANNEL_CATEGORY_DENTIST = "dentist";
    public final String CHANNEL_CATEGORY_DOCTOR = "doctor";
    public final String CHANNEL_CATEGORY_PHYSIOTHERAPIST = "physiotherapist";
    public final String CHANNEL_CATEGORY_VETERINARY_CARE = "veterinary_care";
    public final String CHANNEL_CATEGORY_UNIVERSITY = "university";
    public final String CHANNEL_CATEGORY_LIBRARY = "library";
    public final String CHANNEL_CATEGORY_SCHOOL = "school";
    /**
     * Child views bound once in the constructor from the inflated layout; they stay non-null only
     * if the layout defines every id looked up there.
     */
    LayoutRipple rippleChannelCardView;
    ImageView channelImage;
    ImageView moreSpotLock;
    SCTextView channelName;
    SCTextView usersCount;
    /**
     * Null until setSpotsSearchViewCard runs; onClick and the navigation helpers read this field
     * as it stands at call time.
     */
    Spot spot;

    /**
     * Two-argument constructor, the form the framework uses when inflating this view from XML.
     */
    public SpotsSearchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below search inside this card.
        inflater.inflate(R.layout.spots_search_card_view, this);

        rippleChannelCardView = (LayoutRipple) findViewById(R.id.rippleChannelCardView);
        // The card itself is the listener; onClick checks which view fired, so only this ripple
        // view triggers the spot update.
        rippleChannelCardView.setOnClickListener(this);
        GarriVikUtils.setOriginRiple(rippleChannelCardView, 40);

        // Each cast assumes the layout declares that id with a matching type; a different type
        // throws ClassCastException at construction.
        channelImage = (ImageView) findViewById(R.id.channel_photo);
        moreSpotLock = (ImageView) findViewById(R.id.more_spot_lock);
        channelName = (SCTextView) findViewById(R.id.channel_name);
        usersCount = (SCTextView) findViewById(R.id.usersCount);
    }

    private void loadChannel() {
    }

    /**
     * Casts the context to BaseActivity, so a context of any other type throws here. The activity
     * is then read straight back from the weak reference before use.
     */
    private void loadChannelHomePage() {
        WeakReference<Activity> weakReference = new WeakReference<>((BaseActivity) getContext());
        final Activity activity = weakReference.get();
        if (activity != null) {

            // runOnUiThread runs the block at once when already on the UI thread and otherwise
            // posts it, so the navigation below always happens on the main thread.
            activity.runOnUiThread(() -> {
                Bundle bundle = new Bundle();
                // The spot travels under "current_channel", the same key the other helpers use for
                // their fragments.
                bundle.putParcelable("current_channel", spot);
                // The current Wi-Fi SSID is read and saved to preferences before the spot home
                // loads.
                String ssid = GarriVikUtils.getCurrentSSID(activity);
                PreferenceManager.saveSSID(ssid);
                FragmentUtils.getInstance().loadSpotHome(activity, bundle, true);
            });
        }
    }


    @Override
    public void onClick(View v) {
        // View.equals is identity, so this branch runs only for clicks on the ripple container
        // registered in the constructor.
        if (v.equals(rippleChannelCardView)) {
            loadChannel();
            // Passes the field as it stands; if setSpotsSearchViewCard has not run yet, spot is
            // null here.
            SpotUtil.getInstance().updateSpotList(spot);
            // Forces a redraw of the ripple container after the spot list update.
            rippleChannelCardView.invalidate();
        }
    }

    /**
     * Reads spot.getName() and spot.get_id() directly, so spot must already be set or this throws
     * NullPointerException. The values go under the keys "channelname" and "channelId".
     */
    private void canNotJoinChannel() {
        Bundle bundle = new Bundle();
        bundle.putString("channelname", spot.getName());
        bundle.putString("channelId", spot.get_id());

        FragmentUtils.getInstance().loadFragment(((Activity) getContext()), CannotJoinChannelFragment.class, bundle, true);
    }

    /**
     * Only NATIVE and WSO2 are matched. Any other auth mode, such as HYBRID, builds the bundle but
     * loads no fragment.
     */
    private void loadApprovalPendingScreen() {
        BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_channel", spot);
        if (appAuth == BaseConstants.appAuth.NATIVE) {
            FragmentUtils.getInstance().loadFragment(((Activity) getContext()), NativeApprovalPendingFragment.class, bundle, true);
        } else if (appAuth == BaseConstants.appAuth.WSO2) {
            FragmentUtils.getInstance().loadFragment(((Activity) getContext()), WSO2ApprovalPendingFragment.class, bundle, true);
        }
    }

    /**
     * Uses the spot parameter, not the field. HYBRID shares the native fragment here, unlike the
     * other helpers. Passing false to loadFragmentWithTagForReplace differs from the true used by
     * the registration page.
     */
    private void loadBlockedUserScreen(Spot spot) {
        BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_channel", spot);
        if (appAuth == BaseConstants.appAuth.NATIVE || appAuth == BaseConstants.appAuth.HYBRID) {
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(((Activity) getContext()), NativeBlockedMessageFragment.class, bundle, false);

        } else if (appAuth == BaseConstants.appAuth.WSO2) {
            FragmentUtils.getInstance().loadFragmentWithTagForReplace(((Activity) getContext()), WSO2BlockedMessageFragment.class, bundle, false);
        }
    }

    /**
     * Same auth dispatch as the approval screen: NATIVE or WSO2 picks the validation fragment, and
     * any other mode does nothing.
     */
    private void loadValidationPendingScreen() {
        BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
        Bundle bundle = new Bundle();
        bundle.putParcelable("current_channel", spot);
        if (appAuth == BaseConstants.appAuth.NATIVE) {
            FragmentUtils.getInstance().loadFragment(((Activity) getContext()), NativeRegistrationValidation.class, bundle, true);
        } else if (appAuth == BaseConstants.appAuth.WSO2) {
            FragmentUtils.getInstance().loadFragment(((Activity) getContext()), WSO2RegistrationValidation.class, bundle, true);
        }
    }

    /**
     * Uses the spot parameter and returns without effect when the context is null. The cast to
     * Activity still requires the context to be an Activity.
     */
    private void loadRegistrationPage(Spot spot) {
        if (getContext() != null) {
            BaseConstants.appAuth appAuth = BaseConstants.getAppAuth();
            Bundle bundle = new Bundle();
            bundle.putParcelable("current_channel", spot);
            if (appAuth == BaseConstants.appAuth.NATIVE) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(((Activity) getContext()), NativeSpotRegistrationFragment.class, bundle, true);
            } else if (appAuth == BaseConstants.appAuth.WSO2) {
                FragmentUtils.getInstance().loadFragmentWithTagForReplace(((Activity) getContext()), WSO2SpotRegistrationFragment.class, bundle, true);
            }
        }
    }

    /**
     * Must run before any click so that the spot field is set. A null name shows as an empty
     * string rather than the text "null".
     */
    public void setSpotsSearchViewCard(Spot spot) {
        this.spot = spot;
        channelName.setText(spot.getName() == null ? "" : spot.getName());
        String count = "";

        // getUsers is compared to null, so it returns a boxed number; a missing count is shown as
        // 0.
        long currentCount = spot.getUsers() != null ? spot.getUsers() : 0;
        // Integer division truncates to whole units with no decimals. For example, 2,750 gives
        // 2750 / 1000 = 2, so count is "2k " and the label reads "2k  users". 999 falls through to
        // "999 users", and 1,999,999,999 gives "1b ".
        if (currentCount >= 1000000000) {
            count = currentCount / 1000000000 + "b ";
        } else if (currentCount >= 1000000) {
            count = currentCount / 1000000 + "m ";
        } else if (currentCount >= 1000) {
            count = currentCount / 1000 + "k ";
        } else {
            count = currentCount + "";
        }
        usersCount.setText(count + " users");
    }
}
