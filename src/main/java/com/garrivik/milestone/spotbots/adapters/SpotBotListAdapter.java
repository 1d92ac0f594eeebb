/*
 * Shows a list of bots in a RecyclerView and lets the user filter them by name. The adapter keeps
 * two lists: spotBotInfoList holds every bot it was given, and filterList holds the rows currently
 * shown. The row count, binding and clicks all read filterList. A click posts StartChatBotActivity
 * on the event bus with the tapped bot and the size of the shown list. Filtering runs on a
 * separate thread and publishes through the host activity, which is held weakly and cast to
 * BaseActivity.
 */
package com.garrivik.milestone.spotbots.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.StartChatBotActivity;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.spotbots.models.SpotBotInfo;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SpotBotListAdapter extends RecyclerView.Adapter<SpotBotListAdapter.SpotBotViewHolder> {

    /**
     * Held weakly so the adapter does not keep a finished activity alive; filter() publishes
     * results only while it still resolves.
     */
    private WeakReference<Context> context;
    private List<SpotBotInfo> spotBotInfoList = new ArrayList<>();
    private List<SpotBotInfo> filterList = new ArrayList<>();

    class SpotBotViewHolder extends RecyclerView.ViewHolder {
        private SCTextView nameView, descView;
        private ShapeableImageView iconView;

        SpotBotViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_bot_icon);
            nameView = itemView.findViewById(R.id.tv_bot_name);
            descView = itemView.findViewById(R.id.tv_bot_desc);

            itemView.setOnClickListener(v -> {
                try {
                    // getAdapterPosition() returns NO_POSITION (-1) when the row is being removed
                    // or the data is being refreshed; get(-1) then throws, and the click is only
                    // logged.
                    BusProvider.getInstance().post(new StartChatBotActivity(filterList.get(getAdapterPosition()),
                            filterList.size()));
                } catch (Exception e) {
                    Logger.e(e);
                }
            });

        }

        /**
         * Holders are recycled, so each call must set every view it touches for the new bot.
         */
        void bind(SpotBotInfo info) {
            /* set icon */
            GlideApp.with(iconView.getContext()).load(info.get_bot().getIcon())
                    .placeholder(R.drawable.group_placeholder)
                    .error(R.drawable.group_placeholder)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(iconView);
            // Applied on every bind rather than once in the constructor.
            Utils.addRoundedCorner(iconView, R.dimen.dimen_25);

            /* set name*/
            nameView.setText(info.get_bot().getName());

            /* set desc */
            if (ObjectHelper.isEmpty(info.get_bot().getDescription())) {
                // GONE collapses the empty description so the name row takes its space.
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(info.get_bot().getDescription());
                // VISIBLE is set again because this holder may last have shown a bot with no
                // description.
                descView.setVisibility(View.VISIBLE);
            }

        }
    }

    public SpotBotListAdapter(Context context, List<SpotBotInfo> botInfoList) {
        this.context = new WeakReference<>(context);
        this.spotBotInfoList.clear();
        this.filterList.clear();
        this.spotBotInfoList.addAll(botInfoList);
        // Both lists start with the same bots, so every bot is shown until filter() is called.
        this.filterList.addAll(this.spotBotInfoList);
    }

    /**
     * Case-insensitive substring match on the bot name; a null or empty query restores the full
     * list. The matches are gathered in a new list on a new thread; it replaces the filtered list,
     * with the refresh, on the UI thread, so the list that RecyclerView reads never changes under it.
     */
    public void filter(String query) {
        new Thread(() -> {
            try {
                List<SpotBotInfo> matches = new ArrayList<>();
                if (ObjectHelper.isEmpty(query)) {
                    matches.addAll(spotBotInfoList);
                } else {
                    for (SpotBotInfo spotBotInfo : spotBotInfoList) {
                        if (spotBotInfo.get_bot().getName().toLowerCase().contains(query.toLowerCase())) {
                            matches.add(spotBotInfo);
                        }
                    }
                }
                // If the activity is gone, the filtered list is left as it was and no refresh is
                // posted.
                if (context != null && context.get() != null) {
                    ((BaseActivity) context.get()).runOnUiThread(() -> {
                        filterList = matches;
                        notifyDataSetChanged();
                    });
                }
            } catch (Exception e) {
                Logger.e(e);
                SCLogsManager.getSCLogger().logError(e);
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so a query with no matches leaves zero rows.
        return ObjectHelper.getSize(filterList);
    }

    public void setSpotBotInfoList(List<SpotBotInfo> spotBotInfoList) {
        // The argument is always a different list object from the adapter's private ones, so
        // clearing them first does not empty the source.
        this.spotBotInfoList.clear();
        // After a filter, filterList is the matches list built by filter(); clearing it here then
        // refilling shows the whole new set.
        this.filterList.clear();
        this.spotBotInfoList.addAll(spotBotInfoList);
        this.filterList.addAll(spotBotInfoList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SpotBotViewHolder holder, int position) {
        if (filterList.get(position) != null) {
            holder.bind(filterList.get(position));
        }
    }


    @NonNull
    @Override
    public SpotBotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spotbotslist, parent, false);
        return new SpotBotViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not a property of the bot, so it changes when filtering
        // moves a bot.
        return position;
    }
}
