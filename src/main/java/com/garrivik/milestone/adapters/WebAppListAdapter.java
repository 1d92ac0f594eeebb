/*
 * Turns a list of web apps into RecyclerView rows and opens the app that is tapped. One piece of
 * position arithmetic holds it together: headerCount and firstAppPosition count the leading rows,
 * and getItemCount, getItemViewType and onBindViewHolder all offset by them. The attached
 * RecyclerView is kept so the row type can follow the grid's column count. The header row also
 * drives the toolbar transition through the listener as it enters and leaves the window, and each
 * app row's tap goes through openApp, which picks the screen from the app's fields.
 */
package com.garrivik.milestone.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.databinding.AppHeaderViewBinding;
import com.garrivik.milestone.action_search.views.SearchWebview;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.callbacks.TransitionAttachedListener;
import com.garrivik.milestone.core.spot.models.Spot;
import com.garrivik.milestone.fragments.AppMenuSelectorFragment;
import com.garrivik.milestone.home.SpotHomeFragment;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.WebAppInfo;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.WebAppUtils;
import com.garrivik.milestone.views.stickyheader.StickyHeaders;

import java.util.ArrayList;
import java.util.List;

/**
 * The web apps of the spot. Rows, in order: the header with the spot name and a search button
 * (only with a TransitionAttachedListener), a web view showing a card URL (only when one is
 * given), then one row per app. With isMicroAppCard the apps show as cards with a menu, as a list
 * when the grid has a single column; otherwise as plain tiles. Tapping an app opens it in a custom
 * tab, the third-party web screen or the micro-app screen, as the app asks.
 */
public class WebAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaders {

    /**
     * Row type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onViewAttachedToWindow; only their distinctness matters.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_WEB_VIEW = 1;
    private static final int TYPE_TILE = 2;
    private static final int TYPE_CARD = 3;
    private static final int TYPE_LIST = 4;

    public interface OnWebAppItemClickListener {
        void onWebAppItemClick(String url);
    }

    private final Activity activity;
    private final TransitionAttachedListener transitionAttachedListener;
    private List<WebAppInfo> webAppInfoList;
    private boolean isMicroAppCard;
    private String cardUrl;
    private OnWebAppItemClickListener onWebAppItemClickListener;
    /**
     * Set in onAttachedToRecyclerView; while it is still null, getItemViewType shows micro-app
     * cards as multi-column cards.
     */
    private RecyclerView recyclerView;

    public WebAppListAdapter(Activity activity, List<WebAppInfo> webAppInfoList, boolean isMicroAppCard,
                             TransitionAttachedListener transitionAttachedListener) {
        this.activity = activity;
        // A null list becomes an empty one, so getItemCount and bind can use size and get without
        // null checks.
        this.webAppInfoList = webAppInfoList == null ? new ArrayList<>() : webAppInfoList;
        this.isMicroAppCard = isMicroAppCard;
        this.transitionAttachedListener = transitionAttachedListener;
    }

    /**
     * Passes no TransitionAttachedListener, so an adapter made here never has a header row; the
     * card URL is set after delegating.
     */
    public WebAppListAdapter(Activity activity, List<WebAppInfo> webAppInfoList, boolean isMicroAppCard,
                             boolean addCreateApp, String cardUrl) {
        this(activity, webAppInfoList, isMicroAppCard, null);
        this.cardUrl = cardUrl;
    }

    public void setOnWebAppItemClickListener(OnWebAppItemClickListener onWebAppItemClickListener) {
        this.onWebAppItemClickListener = onWebAppItemClickListener;
    }

    public void setWebAppListAdapter(List<WebAppInfo> webAppInfoList, boolean isMicroAppCard, boolean addCreateApp,
                                     String cardUrl) {
        // notifyDataSetChanged is needed because adding or dropping the card URL shifts every app
        // row by one position.
        this.webAppInfoList = webAppInfoList == null ? new ArrayList<>() : webAppInfoList;
        this.isMicroAppCard = isMicroAppCard;
        this.cardUrl = cardUrl;
        notifyDataSetChanged();
    }

    /**
     * The header row exists only with a listener, so every code path that reaches a TYPE_HEADER
     * row can call the listener without a null check.
     */
    private int headerCount() {
        return transitionAttachedListener != null ? 1 : 0;
    }

    /**
     * Example: with a listener and a card URL this is 1 + 1 = 2, so position 2 binds
     * webAppInfoList.get(0); with neither it is 0.
     */
    private int firstAppPosition() {
        return headerCount() + (cardUrl != null ? 1 : 0);
    }

    public boolean isHeader(int position) {
        return position < headerCount();
    }

    /**
     * The web view row sits right after the header: position 1 when there is a header, position 0
     * when there is none.
     */
    public boolean isWebViewType(int position) {
        return cardUrl != null && position == headerCount();
    }

    /**
     * The apps form a single section, so no row sticks.
     */
    @Override
    public boolean isStickyHeader(int position) {
        return false;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // Example: header, card URL and three apps give 1 + 1 + 3 = 5 rows.
        return firstAppPosition() + webAppInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        } else if (isWebViewType(position)) {
            return TYPE_WEB_VIEW;
        } else if (!isMicroAppCard) {
            return TYPE_TILE;
        }
        // The span count is read each time a row's type is asked for, so a change to one column
        // takes effect only for rows whose type is asked for again.
        boolean singleColumn = recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager
                && ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount() == 1;
        return singleColumn ? TYPE_LIST : TYPE_CARD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            AppHeaderViewBinding header = AppHeaderViewBinding.inflate(inflater, parent, false);
            // The listener is non-null here, because header rows are only created when headerCount
            // is 1.
            header.btnSearch.setOnClickListener(v -> transitionAttachedListener.openSearchFragment());
            // The spot name is set once, when the holder is created; onBindViewHolder leaves
            // header rows alone, so a reused header keeps that name.
            Spot spot = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo();
            header.spotName.setText(spot == null ? "" : spot.getName());
            return new RecyclerView.ViewHolder(header.getRoot()) {
            };
        } else if (viewType == TYPE_WEB_VIEW) {
            // The web view is built in code rather than inflated, so it is given RecyclerView
            // layout params explicitly: full width, height wrapping its content.
            SearchWebview searchWebview = new SearchWebview(parent.getContext(), null);
            searchWebview.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(searchWebview) {
            };
        }
        // Tiles use micro_app_card, single-column cards micro_app_list_view, and multi-column
        // cards micro_app_card_view.
        int layout = viewType == TYPE_TILE ? R.layout.micro_app_card
                : viewType == TYPE_LIST ? R.layout.micro_app_list_view : R.layout.micro_app_card_view;
        return new AppViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The web view row is recognised by its view class; header holders match neither branch
        // and bind nothing. App rows subtract firstAppPosition to get their list index.
        if (holder.itemView instanceof SearchWebview) {
            ((SearchWebview) holder.itemView).setCardValue(cardUrl);
        } else if (holder instanceof AppViewHolder) {
            ((AppViewHolder) holder).bind(webAppInfoList.get(position - firstAppPosition()));
        }
    }

    /**
     * The toolbar takes over the header's search while the header is scrolled out of sight.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A TYPE_HEADER row only exists when transitionAttachedListener is set, so it is non-null
        // here.
        if (holder.getItemViewType() == TYPE_HEADER) {
            transitionAttachedListener.setTransition(false);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == TYPE_HEADER) {
            transitionAttachedListener.setTransition(true);
        }
    }

    private void openApp(WebAppInfo webAppInfo) {
        // The Feed, Chats and Bots cards of the microapps appearance carry no URL: they open spot home's screens.
        if (ObjectHelper.isEmpty(webAppInfo.getUrl())) {
            // Only the spot home screen handles these names; on any other screen, or with any
            // other name, the tap does nothing.
            Fragment current = activity instanceof BaseActivity ? ((BaseActivity) activity).getCurrentFragment() : null;
            if (current instanceof SpotHomeFragment) {
                SpotHomeFragment home = (SpotHomeFragment) current;
                if ("Feed".equals(webAppInfo.getName())) home.loadFeedTabFragment();
                else if ("Chats".equals(webAppInfo.getName())) home.loadChatFragment();
                else if ("Bots".equals(webAppInfo.getName())) home.loadBotFragment();
            }
            return;
        }
        // An in-app browser tab is handed to the click listener and is dropped when none is set.
        // Otherwise a standalone app opens its raw URL in the third-party web screen, and any
        // other app opens the micro-app screen with the URL built by WebAppUtils and the app's id.
        if (webAppInfo.isInAppBrowserTab()) {
            if (onWebAppItemClickListener != null) {
                onWebAppItemClickListener.onWebAppItemClick(webAppInfo.getUrl());
            }
        } else if (activity instanceof BaseActivity) {
            if (webAppInfo.isStandalone()) {
                ((BaseActivity) activity).loadThirdPartWebActivity(webAppInfo.getUrl(), webAppInfo.getName());
            } else {
                ((BaseActivity) activity).loadWebActivity(WebAppUtils.buildWebAppUrl(activity, webAppInfo),
                        webAppInfo.getName(), webAppInfo.get_id());
            }
        }
    }

    private class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView appIcon;
        private final TextView appName;
        private final TextView appDesc;

        AppViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
            appDesc = itemView.findViewById(R.id.app_desc);
            // Not every row layout has these views, so each lookup is null-checked; where they
            // exist, the count and the pin are hidden on every row.
            View appCount = itemView.findViewById(R.id.app_count);
            if (appCount != null) {
                appCount.setVisibility(View.GONE);
            }
            View microAppPin = itemView.findViewById(R.id.micro_app_pin);
            if (microAppPin != null) {
                microAppPin.setVisibility(View.GONE);
            }
            View menuSelector = itemView.findViewById(R.id.menu_selector);
            if (menuSelector != null) {
                // The menu sheet is shown only when the activity can supply a support fragment
                // manager.
                menuSelector.setOnClickListener(v -> {
                    if (activity instanceof FragmentActivity) {
                        AppMenuSelectorFragment menu = new AppMenuSelectorFragment();
                        menu.show(((FragmentActivity) activity).getSupportFragmentManager(), menu.getTag());
                    }
                });
            }
        }

        void bind(WebAppInfo webAppInfo) {
            appName.setText(webAppInfo.getName());
            appDesc.setText(webAppInfo.getDescription());
            // The theme icon is preferred and the plain icon is the fallback; the placeholder
            // shows while the image loads.
            String icon = ObjectHelper.isEmpty(webAppInfo.getTheme_icon()) ? webAppInfo.getIcon() : webAppInfo.getTheme_icon();
            GlideUtils.loadImage(icon, R.drawable.web_app_placeholder, appIcon);
            // The click listener is set again on each bind, so a recycled row opens the app it now
            // shows rather than the one it showed before.
            itemView.findViewById(R.id.base_layout).setOnClickListener(v -> openApp(webAppInfo));
        }
    }
}
