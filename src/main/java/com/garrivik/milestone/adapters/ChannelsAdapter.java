/*
 * Binds a list of Spot objects to a RecyclerView, giving the first row its own layout and cycling
 * later rows through eight layouts by position. When moreSpotCount is non-zero, the last row
 * becomes a footer that shows the final two spots of the list together. getItemCount,
 * getItemViewType and isPositionFooter agree on that row count, onCreateViewHolder picks a holder
 * class from the view type, and onBindViewHolder fills it. onViewAttachedToWindow plays a slide-in
 * the first time a position appears after construction or setmItems, and a zoom-and-bounce
 * afterwards. tourIndex and supportIndex, found while binding the footer, are handed to
 * ChannelListFragment by both holders' click handlers.
 */
package com.garrivik.milestone.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.channelSwitching.ContainerClickEvent;
import com.garrivik.milestone.fragments.ChannelListFragment;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.LayoutRipple;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter to display list of channels
 */
public class ChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Category keys as plain strings; they are instance fields rather than static, so reading one
     * needs an adapter instance.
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
     * Indices into mItems of the tour and support spots; they are set only when the footer row
     * binds and are passed to ChannelListFragment on clicks, so until then they keep their
     * starting value of 0.
     */
    int tourIndex = 0;
    int supportIndex = 0;
    /**
     * The adapter's own list; the constructor and setmItems copy elements into it rather than
     * keeping the caller's list.
     */
    private List<Spot> mItems = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType, each paired with one layout in
     * onCreateViewHolder.
     */
    private static final int VIEW_0 = 0;
    private static final int VIEW_1 = 1;
    private static final int VIEW_2 = 2;
    private static final int VIEW_3 = 3;
    private static final int VIEW_4 = 4;
    private static final int VIEW_5 = 5;
    private static final int VIEW_6 = 6;
    private static final int VIEW_7 = 7;
    private static final int VIEW_8 = 8;
    private static final int VIEW_9 = 9;
    private static final int VIEW_10 = 10;
    private static final int VIEW_11 = 11;
    /**
     * Returned for position 0 only when the adapter has a single row.
     */
    private static final int VIEW_0_CENTER = 12;
    /**
     * Differs from every layout code 0 to 12, so onCreateViewHolder can tell the footer apart.
     */
    private static final int TYPE_FOOTER = 222;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * When non-zero, the last row becomes the footer and getItemCount drops by one; its sign also
     * decides, in StaticChannelItemHolder, whether the more-spots button shows.
     */
    private int moreSpotCount = 0;
    private ChannelListFragment channelListFragment = null;
    /**
     * Maps an adapter position to whether its slide-in has already run; the constructor and
     * setmItems write false for each index, and onViewAttachedToWindow flips an entry to true.
     */
    private Map<Integer, Boolean> isloadingAnimatedMap = new HashMap<>();
    /**
     * Animation lengths in milliseconds, rewritten by the constructor and setAnimate; both leave
     * SLIDE_ANIM_DURATION at 0, so the slide back into place completes at once.
     */
    private int ZOOM_ANIM_DURATION = 500;
    private int SLIDE_ANIM_DURATION = 800;
    private boolean isAnimate;


    /**
     * Copies items one by one and marks every index as not yet slid in; items must not be null.
     * Example: three spots give map entries 0, 1 and 2, all false.
     */
    public ChannelsAdapter(Context context, final List<Spot> items, int moreSpotCount, ChannelListFragment channelListFragment, boolean isAnimate) {
        this.mContext = context;
        mItems.clear();
        int mSize = items.size();
        for (int i = 0; i < mSize; i++) {
            mItems.add(items.get(i));
            isloadingAnimatedMap.put(i, false);
        }
        this.moreSpotCount = moreSpotCount;
        this.channelListFragment = channelListFragment;
        this.isAnimate = isAnimate;
        if (!isAnimate) {
            ZOOM_ANIM_DURATION = 0;
            SLIDE_ANIM_DURATION = 0;

        } else {
            ZOOM_ANIM_DURATION = 500;
            SLIDE_ANIM_DURATION = 0;

        }
    }

    /**
     * Forwards a row click to the listener set by setOnItemClickListener, passing no parent
     * AdapterView, the clicked row view, its current adapter position and its item id; nothing
     * happens when no listener is set.
     */
    private void onItemHolderClick(final ChannelItemHolder itemHolder) {

        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(null, itemHolder.itemView, itemHolder.getAdapterPosition(), itemHolder.getItemId());
        }

    }

    /**
     * Same forwarding, typed for the footer holder.
     */
    private void onItemHolderClick(final StaticChannelItemHolder itemHolder) {

        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(null, itemHolder.itemView, itemHolder.getAdapterPosition(), itemHolder.getItemId());
        }

    }

    @Override
    public int getItemCount() {
        // With a footer, the last two spots share one row, so the count is one less than the list.
        // Example: 10 spots and moreSpotCount 3 give 9 rows, positions 0 to 7 for spots 0 to 7 and
        // position 8 for the footer showing spots 8 and 9.
        int mSize = moreSpotCount == 0 ? mItems.size() : mItems.size() - 1;

        return mSize;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so it wins even at position 0: two spots with a non-zero
        // moreSpotCount give a single row, and that row is the footer.
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        if (position == 0) {
            // A lone regular row uses the centred layout; this happens with one spot and
            // moreSpotCount 0.
            if (getItemCount() == 1) {
                return VIEW_0_CENTER;
            }
            return VIEW_0;
        }
        // Positions after 0 repeat an eight-layout cycle starting at VIEW_1, and a multiple of 8
        // maps to VIEW_8. Example: 9 gives VIEW_1 and 16 gives VIEW_8. Only a negative position
        // reaches the default.
        switch (position % 8) {
            case 0:
                return VIEW_8;
            case 1:
                return VIEW_1;
            case 2:
                return VIEW_2;
            case 3:
                return VIEW_3;
            case 4:
                return VIEW_4;
            case 5:
                return VIEW_5;
            case 6:
                return VIEW_6;
            case 7:
                return VIEW_7;
            default:
                return -1;
        }
    }

    public int getMoreSpotCount() {
        return moreSpotCount;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (mItems != null) {
                if (viewHolder.getItemViewType() != TYPE_FOOTER) {
                    // Every non-footer type is created as a ChannelItemHolder in
                    // onCreateViewHolder, which this cast relies on.
                    ChannelItemHolder itemHolder = (ChannelItemHolder) viewHolder;
                    Spot spot = mItems.get(position);
                    itemHolder.channelName.setText(spot.getName());

                    // A zero or negative count is shown as 1, and the plural label is used only
                    // above 1. Example: 0 becomes "1" with the singular label, while 5 uses the
                    // plural label.
                    Long mUsers = spot.getUsers();
                    String mUsersLabel = itemHolder.channelName.getContext().getString(R.string.user);
                    if (mUsers <= 0) {
                        mUsers = 1L;
                    }
                    if (mUsers > 1) {
                        mUsersLabel = itemHolder.channelName.getContext().getString(R.string.users);
                    }
                    itemHolder.onlineUserCount.setVisibility(View.VISIBLE);
                    // A pending user status replaces the count with a message and hides the badge;
                    // ObjectHelper.isSame does the comparison.
                    if (ObjectHelper.isSame(spot.getUserStatus(), "PENDING_APPROVAL")) {
                        itemHolder.onlineUserCount.setText(R.string.message_pending_approval);
                        itemHolder.spotAlertCount.setVisibility(View.GONE);
                    } else if (ObjectHelper.isSame(spot.getUserStatus(), "PENDING_VERIFICATION")) {
                        itemHolder.onlineUserCount.setText(R.string.message_pending_verification);
                        itemHolder.spotAlertCount.setVisibility(View.GONE);
                    } else {
                        String mUserCountText = mUsers + " " + mUsersLabel;
                        itemHolder.onlineUserCount.setText(mUserCountText);

                        // The badge is hidden at 0 and otherwise capped: 7 shows "7", 150 shows
                        // "99+".
                        int spotAlertCount = spot.getUnreadAlertsCount();
                        if (spotAlertCount == 0) {
                            itemHolder.spotAlertCount.setVisibility(View.GONE);
                        } else {
                            itemHolder.spotAlertCount.setVisibility(View.VISIBLE);
                            String alertCount = spotAlertCount > 99 ? "99+" : "" + spotAlertCount;
                            itemHolder.spotAlertCount.setText(alertCount);
                        }

                    }
                // Bottom padding of 40 dp goes only on the last row and is reset to 0 otherwise,
                // because holders are reused for other positions. A regular row can be last only
                // when moreSpotCount is 0, since otherwise the footer is last.
                if (position == getItemCount() - 1) {
                    itemHolder.container.setPaddingRelative(0, 0, 0, GarriVikUtils.convertDpToPixel(40.0f, mContext));
                } else {
                    itemHolder.container.setPaddingRelative(0, 0, 0, 0);
                }
                } else {
                    StaticChannelItemHolder staticItemHolder = (StaticChannelItemHolder) viewHolder;
                    // The last two items are the tour and support spots
                    for (int i = mItems.size() - 1; i > mItems.size() - 3; i--) {
                        if (mItems.get(i).getCategory().equalsIgnoreCase("SUPPORT")) {
                            supportIndex = i;
                        } else {
                            tourIndex = i;
                        }
                    }
                    Spot spotTour = mItems.get(tourIndex);
                    staticItemHolder.securityIconSpotCueTour.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.stories));
                    staticItemHolder.channelNameSpotCueTour.setText(spotTour.getName());

                    Long mUsers = spotTour.getUsers();
                    // Counts of 25 or less hide the label; larger counts are formatted into the
                    // no_of_users string.
                    if (mUsers <= 25) {
                        staticItemHolder.onlineUserCountSpotCueTour.setText("");
                        staticItemHolder.onlineUserCountSpotCueTour.setVisibility(View.GONE);
                    } else if (mUsers > 25) {
                        staticItemHolder.onlineUserCountSpotCueTour.setVisibility(View.VISIBLE);
                        staticItemHolder.onlineUserCountSpotCueTour.setText(String.format(staticItemHolder.channelNameSpotCueTour.getContext().getString(R.string.no_of_users), mUsers));
                    }

                    Spot spotSupport = mItems.get(supportIndex);
                    staticItemHolder.securityIconSpotCueSupport.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.support));
                    staticItemHolder.channelNameSpotCueSupport.setText(spotSupport.getName());

                    // The same 25-user threshold applies to the support spot.
                    Long mUsersSupport = spotSupport.getUsers();
                    if (mUsersSupport <= 25) {
                        staticItemHolder.onlineUserCountSpotCueSupport.setText("");
                        staticItemHolder.onlineUserCountSpotCueSupport.setVisibility(View.GONE);
                    } else if (mUsersSupport > 25) {
                        staticItemHolder.onlineUserCountSpotCueSupport.setVisibility(View.VISIBLE);
                        staticItemHolder.onlineUserCountSpotCueSupport.setText(String.format(staticItemHolder.onlineUserCountSpotCueSupport.getContext().getString(R.string.no_of_users), mUsersSupport));
                    }

                }
            } else {
                SCLogsManager.getSCLogger().logError("channels spot size is null");
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // viewIndex 0 selects ChannelItemHolder and 1 selects StaticChannelItemHolder; only
        // TYPE_FOOTER sets 1.
        int viewIndex = 0;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_0:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_0, parent, false);
                break;
            case VIEW_1:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_1, parent, false);
                break;
            case VIEW_2:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_2, parent, false);
                break;
            case VIEW_3:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_3, parent, false);
                break;
            case VIEW_4:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_4, parent, false);
                break;
            case VIEW_5:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_5, parent, false);
                break;
            case VIEW_6:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_6, parent, false);
                break;
            case VIEW_7:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_7, parent, false);
                break;
            case VIEW_8:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_8, parent, false);
                break;
            case VIEW_0_CENTER:
                viewIndex = 0;
                itemView = inflater.inflate(R.layout.view_0_center, parent, false);
                break;
            case TYPE_FOOTER:
                viewIndex = 1;
                // The footer layout supplies the tour, support and more-spots views that
                // StaticChannelItemHolder looks up.
                itemView = inflater.inflate(R.layout.view_10, parent, false);
                break;
        }
        // Every type other than TYPE_FOOTER gets a ChannelItemHolder.
        if (viewIndex == 0) {
            return new ChannelItemHolder(itemView, this);
        }
        return new StaticChannelItemHolder(itemView, this);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The adapter position keys the map. A false entry means this is the first showing since
        // the list was set, so it is marked true and the row slides in. A true entry, or a
        // position missing from the map such as RecyclerView.NO_POSITION, plays the
        // zoom-and-bounce instead.
        int position = holder.getAdapterPosition();

        if (isloadingAnimatedMap.containsKey(position)) {
            if (isloadingAnimatedMap.get(position)) {
                setZoomAndBounceAnimation(holder.itemView);
            } else {
                isloadingAnimatedMap.put(position, true);
                setSlideInAnimation(holder.itemView);
            }
        } else {
            setZoomAndBounceAnimation(holder.itemView);
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // clearAnimation stops the ScaleAnimation started through startAnimation; the property
        // animations run through view.animate() are separate and are not cancelled here.
        holder.itemView.clearAnimation();
    }

    /**
     * Updates the durations used by animations started after this call; it does not rebind or
     * restart rows already showing.
     */
    public void setAnimate(boolean animate) {
        this.isAnimate = animate;
        if (!animate) {
            ZOOM_ANIM_DURATION = 0;
            SLIDE_ANIM_DURATION = 0;

        } else {
            ZOOM_ANIM_DURATION = 500;
            SLIDE_ANIM_DURATION = 0;

        }
    }

    /**
     * Only stores the value; no notify call is made here, and footer holders already created keep
     * the more-spots button visibility they set in their constructor.
     */
    public void setMoreSpotCount(int moreSpotCount) {
        this.moreSpotCount = moreSpotCount;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Two chained property animations. A 1 ms step drops the view by the display height and fades
     * it to alpha 0; its end listener then makes the view visible, brings it back to translationY
     * 0 and full alpha over SLIDE_ANIM_DURATION, and invalidates the view when done.
     */
    public void setSlideInAnimation(View view) {
        view.animate()
                .translationY(DeviceDimensionsHelper.getDisplayHeight(view.getContext()))
                .setDuration(1)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(View.VISIBLE);

                        view.animate()
                                .translationY(0.0f)
                                .setDuration(SLIDE_ANIM_DURATION)
                                .alpha(1.0f)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        view.invalidate();
                                    }
                                })
                                .start();
                    }
                })
                .start();
    }

    /**
     * Runs a ScaleAnimation from 90% to full size, pivoting at 90% of the view's own width and
     * height, over ZOOM_ANIM_DURATION. Alongside it, a property animation moves to translationY 45
     * with alpha 1. That animation has no start() call, so ViewPropertyAnimator starts it on its
     * own. Its end hands off to BounceAnimatorListener, which moves to -45, then 0, then
     * invalidates. Each stage sets a new listener because the view's animator keeps the last one
     * for later animations.
     */
    public void setZoomAndBounceAnimation(View view) {

        view.setVisibility(View.VISIBLE);
        ScaleAnimation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.9f);
        animation.setDuration(ZOOM_ANIM_DURATION);
        view.startAnimation(animation);

        view.animate()
                .translationY(45.0f)
                .alpha(1.0f)
                .setListener(new BounceAnimatorListener(this, view));
    }

    /**
     * Replaces the contents, resets the slide-in flag of each new index to false and rebinds every
     * row through notifyDataSetChanged. Map keys at or beyond the new size stay in the map with
     * whatever value they had.
     */
    public void setmItems(List<Spot> mSpots) {
        mItems.clear();
        int size = ObjectHelper.getSize(mSpots);

        for (int i = 0; i < size; i++) {
            mItems.add(mSpots.get(i));
            isloadingAnimatedMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Holder for every regular row. The circle and the more-spots ripple, where the layout has
     * them, route to onClick; the container instead posts a ContainerClickEvent on the BusProvider
     * bus.
     */
    public class ChannelItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView categoryIcon;
        public SCTextView channelName;
        SCTextView onlineUserCount;
        ImageView securityIcon;
        SCTextView buttonMoreSpot;
        LayoutRipple rippleButtonMoreSpot;
        RelativeLayout container;
        View circle;
        SCTextView spotAlertCount;
        private ChannelsAdapter mAdapter;

        public ChannelItemHolder(View itemView, ChannelsAdapter adapter) {
            super(itemView);
            buttonMoreSpot = itemView.findViewById(R.id.button_more_spot);
            rippleButtonMoreSpot = itemView.findViewById(R.id.ripple_button_more_spot);

            circle = itemView.findViewById(R.id.circle);
            container = itemView.findViewById(R.id.channel_view_container);
            categoryIcon = itemView.findViewById(R.id.category_icon);
            securityIcon = itemView.findViewById(R.id.security_icon);
            channelName = itemView.findViewById(R.id.channel_name);
            onlineUserCount = itemView.findViewById(R.id.online_count);
            spotAlertCount = itemView.findViewById(R.id.spot_alert_count);

            // Runs before mAdapter is assigned and reads the outer adapter's mContext, so it only
            // styles views.
            setDataForFlavor();

            if (circle != null) {
                circle.setOnClickListener(this);
            }

            if (rippleButtonMoreSpot != null) {
                rippleButtonMoreSpot.setOnClickListener(this);
            }
            container.setOnClickListener(v -> BusProvider.getInstance().post(new ContainerClickEvent()));

            this.mAdapter = adapter;
        }

        /**
         * Gives the circle the circle_bg drawable tinted with channel_circle_bg and an 8 dp
         * elevation, sets the text colours, and hides the security and category icons.
         */
        private void setDataForFlavor() {

            circle.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_bg, null));
            ColoriseUtil.coloriseShapeDrawable(circle, mContext.getResources().getColor(R.color.channel_circle_bg), mContext.getResources().getColor(R.color.channel_circle_bg), 0);
            ViewCompat.setElevation(circle, GarriVikUtils.convertDpToPixel(8.0f, mContext));
            ColoriseUtil.coloriseText(channelName, mContext.getResources().getColor(R.color.channel_text));
            ColoriseUtil.coloriseText(onlineUserCount, mContext.getResources().getColor(R.color.channel_text));
            ColoriseUtil.coloriseText(spotAlertCount, ContextCompat.getColor(mContext, android.R.color.white));
            securityIcon.setVisibility(View.GONE);
            categoryIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // The more-spots ripple goes to the fragment with the indices found when the footer
            // last bound; the other registered view, the circle, becomes a normal item click.
            if (view.equals(rippleButtonMoreSpot)) {
                channelListFragment.onMoreSpotClick(tourIndex, supportIndex);
            } else {
                mAdapter.onItemHolderClick(ChannelItemHolder.this);
            }
        }
    }

    /**
     * Holder for the footer row: two fixed slots, tour and support, plus the more-spots button.
     */
    public class StaticChannelItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView securityIconSpotCueTour;
        ImageView securityIconSpotCueSupport;
        SCTextView buttonMoreSpot;
        LayoutRipple rippleButtonMoreSpot;
        View circleSpotCueTour;
        View circleSpotCueSupport;
        SCTextView channelNameSpotCueTour;
        SCTextView channelNameSpotCueSupport;
        SCTextView onlineUserCountSpotCueTour;
        SCTextView onlineUserCountSpotCueSupport;
        private ChannelsAdapter mAdapter;

        public StaticChannelItemHolder(View itemView, ChannelsAdapter adapter) {
            super(itemView);
            buttonMoreSpot = itemView.findViewById(R.id.button_more_spot);
            ColoriseUtil.coloriseText(buttonMoreSpot, mContext.getResources().getColor(R.color.white));

            circleSpotCueTour = itemView.findViewById(R.id.circleSpotCueTour);
            securityIconSpotCueTour = itemView.findViewById(R.id.security_iconSpotCueTour);
            channelNameSpotCueTour = itemView.findViewById(R.id.channel_nameSpotCueTour);
            onlineUserCountSpotCueTour = itemView.findViewById(R.id.online_countSpotCueTour);
            if (circleSpotCueTour != null) {
                circleSpotCueTour.setOnClickListener(this);
            }
            circleSpotCueSupport = itemView.findViewById(R.id.circleSpotCueSupport);
            securityIconSpotCueSupport = itemView.findViewById(R.id.security_iconSpotCueSupport);
            channelNameSpotCueSupport = itemView.findViewById(R.id.channel_nameSpotCueSupport);
            onlineUserCountSpotCueSupport = itemView.findViewById(R.id.online_countSpotCueSupport);
            // Text colours are fixed to white here at creation; binding changes only text, images
            // and visibility.
            channelNameSpotCueSupport.setTextColor(mContext.getResources().getColor(R.color.white));
            onlineUserCountSpotCueSupport.setTextColor(mContext.getResources().getColor(R.color.white));
            channelNameSpotCueTour.setTextColor(mContext.getResources().getColor(R.color.white));
            onlineUserCountSpotCueTour.setTextColor(mContext.getResources().getColor(R.color.white));
            if (circleSpotCueSupport != null) {
                circleSpotCueSupport.setOnClickListener(this);
            }

            rippleButtonMoreSpot = itemView.findViewById(R.id.ripple_button_more_spot);
            // Button visibility is decided once, at creation, from moreSpotCount: shown when
            // positive, hidden when zero or negative.
            if (moreSpotCount <= 0) {
                rippleButtonMoreSpot.setVisibility(View.GONE);
            } else {
                rippleButtonMoreSpot.setVisibility(View.VISIBLE);
            }
            if (rippleButtonMoreSpot != null) {
                rippleButtonMoreSpot.setOnClickListener(this);
            }

            this.mAdapter = adapter;
        }

        @Override
        public void onClick(View view) {

            // Both more-spots ids go to onMoreSpotClick; the two circles go to onSampleSpotClick
            // with the clicked view and the row view.
            if (view.getId() == R.id.button_more_spot || view.getId() == R.id.ripple_button_more_spot) {
                channelListFragment.onMoreSpotClick(tourIndex, supportIndex);
            } else {
                channelListFragment.onSampleSpotClick(view, tourIndex, supportIndex, itemView);
            }
        }
    }

    /**
     * True only for the last row, and only when moreSpotCount is non-zero; getItemViewType checks
     * this before any other case.
     */
    private boolean isPositionFooter(int position) {
        return moreSpotCount != 0 && position == getItemCount() - 1;
    }
}
