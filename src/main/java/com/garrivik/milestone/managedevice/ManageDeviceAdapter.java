/*
 * Backs a RecyclerView list of a user's devices, each row showing a name, a description and a
 * sign-out action. The adapter holds an ArrayList of UserDeviceDetail that callers replace with
 * setDeviceList or setDataList and shrink with removeDeviceById. ManageDeviceVH.setData fills each
 * row. A sign-out tap reports the row's adapter position to the optional OnSignOutListener, and
 * getDeviceIdAtPosition or getDeviceDataAtPosition can map that position back to a device. The
 * theme flag is fixed at construction and applied to each row when its holder is created.
 */
package com.garrivik.milestone.managedevice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.models.UserDeviceDetail;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.SCTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ManageDeviceAdapter extends RecyclerView.Adapter<ManageDeviceAdapter.ManageDeviceVH> {
    /**
     * Optional; while it is null, sign-out taps do nothing.
     */
    private OnSignOutListener onSignOutListener;
    /**
     * Source for every position and count. After setDeviceList or setDataList it is the caller's
     * own list object.
     */
    private ArrayList<UserDeviceDetail> dataList;
    // Inform whether the default theme is showing or not
    private final boolean isDefaultTheme;
    /**
     * Set on attach or through setMRecyclerView; this class only stores and returns it.
     */
    private RecyclerView mRecyclerView;
    /**
     * Empty holder with a private constructor; it carries no members.
     */
    public static final Companion Companion = new Companion();
    public static final int ITEM_MANAGE_OPTION = 100;
    /**
     * Get List of DeviceID except current device
     *
     * @return List
     */
    @NotNull
    public final List<String> getDeviceIdsExceptCurrent() {
        // Skips the current device and any entry with a null id, keeps list order, and returns an
        // empty list when no entries remain.
        final List<String> deviceIds = new ArrayList<>();
        for (UserDeviceDetail detail : this.dataList) {
            String id = detail.getId();
            if (id != null && !detail.getCurrentDevice()) {
                deviceIds.add(id);
            }
        }

        Logger.d(String.valueOf(deviceIds));
        return deviceIds;
    }

    /**
     * Remove device from list from deviceId
     *
     * @param deviceId String
     */
    public final void removeDeviceById(@NotNull final List<String> deviceId) {
        // Each id is looked up in the list as it stands after earlier removals, so every position
        // given to notifyItemRemoved is correct at that moment. Ids that are not found (-1) are
        // skipped. Each occurrence of an id in the input removes at most one row, the first match.
        for (Iterator<String> iterator = deviceId.iterator(); iterator.hasNext(); ) {
            String id = iterator.next();
            int position = this.getDevicePositionById(id);
            if (position > -1) {
                this.dataList.remove(position);
                this.notifyItemRemoved(position);
            }
        }

    }

    /**
     * Clear list and add new device list
     *
     * @param deviceList ArrayList
     */
    public final void setDeviceList(@NotNull final ArrayList<UserDeviceDetail> deviceList) {
        // Unless the same list is passed back, empties the old list object before the reference
        // is swapped, so a list taken earlier from getDataList also becomes empty. After this the
        // adapter holds the caller's list itself.
        if (this.dataList != deviceList) {
            this.dataList.clear();
        }
        this.dataList = deviceList;
        // Full refresh, because the whole list may differ.
        this.notifyDataSetChanged();
    }

    /**
     * Get deviceId via position
     *
     * @param position Int
     * @return String
     */
    @Nullable
    public final String getDeviceIdAtPosition(int position) {
        // Only an index past the end gives null; position must be zero or more, since a negative
        // index reaches ArrayList.get.
        return position < this.dataList.size() ? this.dataList.get(position).getId() : null;
    }

    /**
     * Get Device detail via position
     *
     * @param position Int
     * @return UserDeviceDetail
     */
    @Nullable
    public final UserDeviceDetail getDeviceDataAtPosition(int position) {
        // Same bounds rule as getDeviceIdAtPosition.
        return position < this.dataList.size() ? (UserDeviceDetail) this.dataList.get(position) : null;
    }

    /**
     * Get device position via device id
     *
     * @param deviceId String
     * @return Int
     */
    private int getDevicePositionById(String deviceId) {
        // Linear scan from index 0 comparing ids with ObjectHelper.isSame. Returns the first
        // matching index, or -1 when the list is empty or no id matches.
        int position = -1;
        byte start = 0;
        int deviceCount = this.dataList.size() - 1;
        if (start <= deviceCount) {
            int i = start;

            // Example: ids [a, b, c] and deviceId c: i advances to 2, the match ends the loop and
            // 2 is returned. With deviceId d, i reaches the last index without a match and -1 is
            // returned.
            while (!ObjectHelper.isSame(deviceId, ((UserDeviceDetail) this.dataList.get(i)).getId())) {
                if (i == deviceCount) {
                    return position;
                }

                ++i;
            }

            position = i;
        }

        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // One view type for every row; the value equals ITEM_MANAGE_OPTION, and onCreateViewHolder
        // ignores viewType.
        return 100;
    }

    @NotNull
    @Override
    public final ManageDeviceAdapter.ManageDeviceVH onCreateViewHolder
            (@NotNull ViewGroup parent,
                                                                          int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_manage_device_list, parent, false);
        return new ManageDeviceAdapter.ManageDeviceVH(view);
    }

    @Override
    public final int getItemCount() {
        return ObjectHelper.getSize(this.dataList);
    }

    @Override
    public final void onBindViewHolder(@NotNull ManageDeviceAdapter.ManageDeviceVH holder, int position) {
        // A position beyond the list leaves the holder showing whatever it was last bound to.
        if (ObjectHelper.getSize(this.dataList) > position) {
            UserDeviceDetail item = this.dataList.get(position);
            holder.setData(item);
        }

    }

    public final boolean isDefaultTheme() {
        return this.isDefaultTheme;
    }

    public final RecyclerView getMRecyclerView() {
        return this.mRecyclerView;
    }

    public final void setMRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    public final void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the RecyclerView this adapter is attached to; this class does not clear it on
        // detach.
        this.mRecyclerView = recyclerView;
    }

    public ManageDeviceAdapter(boolean isDefaultTheme) {
        this.isDefaultTheme = isDefaultTheme;
        // Starts empty, so the item count is zero and setDeviceList always has an old list to
        // clear.
        this.dataList = new ArrayList<>();
    }

    /**
     * Get complete list of devices
     *
     * @return ArrayList UserDeviceDetail
     */
    @NotNull
    public final ArrayList<UserDeviceDetail> getDataList() {
        // Returns the live backing list, not a copy; changing it changes the adapter's data
        // without any notify call.
        return this.dataList;
    }

    /**
     * Set complete list of devices
     *
     */
    public final void setDataList(@NotNull ArrayList<UserDeviceDetail> dataList) {
        // Swaps the reference without clearing the old list or notifying, so the caller must
        // request a refresh before the RecyclerView shows the change.
        this.dataList = dataList;
    }

    @Nullable
    public final ManageDeviceAdapter.OnSignOutListener getOnSignOutListener() {
        return this.onSignOutListener;
    }

    public final void setOnSignOutListener(@Nullable ManageDeviceAdapter.OnSignOutListener onSignOutListener) {
        this.onSignOutListener = onSignOutListener;
    }

    /**
     * OnSignOutListener to inform that user tap to logout from any device
     */
    public interface OnSignOutListener {
        /**
         * Receives the adapter position of the tapped row, read at the moment of the tap.
         */
        void onSignOut(int position);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * The class ManageDeviceVH this is inherit from RecyclerView.ViewHolder to convert or
     * set data into the related UX views
     */
    public final class ManageDeviceVH extends RecyclerView.ViewHolder {
        /**
         * Row views, looked up by id once in the constructor.
         */
        private final SCTextView tvLabel;
        private final SCTextView tvSignOut;
        private final SCTextView tvLabelDescription;

        /**
         * Set data into the view
         *
         * @param userDeviceDetail UserDeviceDetail
         */
        public final void setData(@NotNull final UserDeviceDetail userDeviceDetail) {
            // The device name is read through userAgent and os, with each step null-checked. The
            // name label is set only when that name is non-empty; otherwise the branches below may
            // set a fallback label.
            if (ObjectHelper.isNotEmpty(userDeviceDetail.getUserAgent() != null && userDeviceDetail.getUserAgent().getOs() != null ? userDeviceDetail.getUserAgent().getOs().getDeviceName() : null)) {
                this.tvLabel.setText(userDeviceDetail.getUserAgent() != null && userDeviceDetail.getUserAgent().getOs() != null ? userDeviceDetail.getUserAgent().getOs().getDeviceName() : null);
            }

            // Sign-out is hidden for the current device, so only other devices can be signed out
            // from this list.
            if (userDeviceDetail.getCurrentDevice()) {
                this.tvSignOut.setVisibility(View.GONE);
            } else {
                this.tvSignOut.setVisibility(View.VISIBLE);
            }

            // Checked in order: the current device shows the current-device string. A web device
            // with no name gets the browser label and an empty description, otherwise its model.
            // Any other device shows its model and gets the generic device label when it has no
            // name.
            if (userDeviceDetail.getCurrentDevice()) {
                this.tvLabelDescription.setText(this.tvLabelDescription.getContext().getString(R.string.current_device));
            } else if (userDeviceDetail.getUserAgent() != null && userDeviceDetail.getUserAgent().getOs() != null && userDeviceDetail.getUserAgent().getOs().isWeb()) {
                if (ObjectHelper.isEmpty(userDeviceDetail.getUserAgent() != null && userDeviceDetail.getUserAgent().getOs() != null ? userDeviceDetail.getUserAgent().getOs().getDeviceName() : null)) {
                    this.tvLabel.setText(this.tvLabel.getContext().getString(R.string.browser));
                    this.tvLabelDescription.setText("");
                } else {
                    this.tvLabelDescription.setText(userDeviceDetail.getUserAgent() != null && userDeviceDetail.getUserAgent().getOs() != null ? userDeviceDetail.getUserAgent().getOs().getDeviceModel() : null);
                }
            } else {
                if (ObjectHelper.isEmpty(userDeviceDetail.getUserAgent() != null && userDeviceDetail.getUserAgent().getOs() != null ? userDeviceDetail.getUserAgent().getOs().getDeviceName() : null)) {
                    this.tvLabel.setText(this.tvLabel.getContext().getString(R.string.device));
                }

                this.tvLabelDescription.setText(userDeviceDetail.getUserAgent() != null && userDeviceDetail.getUserAgent().getOs() != null ? userDeviceDetail.getUserAgent().getOs().getDeviceModel() : null);
            }

            this.tvSignOut.setText(this.tvSignOut.getContext().getString(R.string.sign_out));
            // The listener is fetched when the tap happens, so one set after binding still
            // receives it; getAdapterPosition gives the row's position at tap time, even after
            // earlier rows were removed.
            this.tvSignOut.setOnClickListener(view -> {
                ManageDeviceAdapter.OnSignOutListener listener = ManageDeviceAdapter.this.getOnSignOutListener();
                if (listener != null) {
                    listener.onSignOut(ManageDeviceAdapter.ManageDeviceVH.this.getAdapterPosition());
                }
            });
        }

        public ManageDeviceVH(@NotNull View itemView) {
            super(itemView);
            this.tvLabel = itemView.findViewById(R.id.tv_device_name);
            this.tvSignOut = itemView.findViewById(R.id.tv_device_signOut);
            this.tvLabelDescription = itemView.findViewById(R.id.tv_device_description);
            // Theme styling runs once per holder at creation, not on every bind, using the
            // adapter's fixed default-theme flag.
            GenericSpotThemeImpl themeImpl = GenericSpotThemeImpl.Companion.getInstance(itemView.getContext());
            themeImpl.manageDeviceListTheme(itemView, ManageDeviceAdapter.this.isDefaultTheme());
        }
    }
}
