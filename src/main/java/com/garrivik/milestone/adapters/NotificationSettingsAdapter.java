/*
 * RecyclerView adapter that shows a flat list of notification models as three kinds of row: group
 * headers, subgroup labels and checkbox settings. The checked state of each setting lives in
 * valuesArray, keyed by list position. addItem seeds it from the setting's value, a tap on a row
 * flips it, and getNotificationSettingsState reads it back as JSON keyed by each setting's key
 * name. Models passed to the constructor are not seeded, so they read as unchecked until tapped.
 * Because state is keyed by index, the list must keep its order.
 */
package com.garrivik.milestone.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.databinding.FragmentNotificationGroupBinding;
import com.garrivik.databinding.FragmentNotificationSubgroupBinding;
import com.garrivik.databinding.FragmentNotificationTitleBinding;
import com.garrivik.milestone.notifications.NotificationSetting;
import com.garrivik.milestone.notifications.NotificationUIModel;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

import org.json.JSONObject;

public final class NotificationSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Companion has no members beyond its constructors.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * The three view type constants link getItemViewType to the binding that onCreateViewHolder
     * inflates.
     */
    public static final int GROUP_VIEW_TYPE = 0;
    public static final int SUB_GROUP_VIEW_TYPE = 1;
    public static final int SETTING_VIEW_TYPE = 2;
    /**
     * Maps an adapter position to its checked state. A position with no entry reads as false
     * wherever get(position, false) is used.
     */
    private final SparseBooleanArray valuesArray;

    /**
     * The list passed to the constructor is stored directly, and addItem appends to that same
     * list.
     */
    private ArrayList<NotificationUIModel> notificationUIModels;
    private final Context context;

    public NotificationSettingsAdapter(Context context, ArrayList<NotificationUIModel> notificationUIModels) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationUIModels, "notificationUIModels");
        this.context = context;
        this.notificationUIModels = notificationUIModels;
        this.valuesArray = new SparseBooleanArray();
    }

    public final void addItem(NotificationUIModel notificationUIModel) {
        Intrinsics.checkNotNullParameter(notificationUIModel, "notificationUIModel");
        this.notificationUIModels.add(notificationUIModel);
        // indexOf returns the first equal element. If the new model equals one already in the
        // list, the seeded value and the insert notice both use that earlier position instead of
        // the last one.
        int index = this.notificationUIModels.indexOf(notificationUIModel);
        // Only settings carry a value, so groups and subgroups add no entry to valuesArray.
        if (notificationUIModel instanceof NotificationUIModel.Setting) {
            this.valuesArray.put(index, ((NotificationUIModel.Setting) notificationUIModel).getNotificationSetting().getValue());
        }

        this.notifyItemInserted(index);
    }

    public int getItemCount() {
        return this.notificationUIModels.size();
    }

    /**
     * The model's subclass decides the row kind. Any other subclass gets the base adapter's
     * default type, which is 0.
     */
    public int getItemViewType(int position) {
        NotificationUIModel model = this.notificationUIModels.get(position);
        if (model instanceof NotificationUIModel.Group) {
            return GROUP_VIEW_TYPE;
        } else if (model instanceof NotificationUIModel.SubGroup) {
            return SUB_GROUP_VIEW_TYPE;
        } else if (model instanceof NotificationUIModel.Setting) {
            return SETTING_VIEW_TYPE;

        }
        return super.getItemViewType(position);
    }

    /**
     * Builds a JSON object that maps each setting's key name to its checked state. For example,
     * settings at positions 2 and 3 with keys "a" and "b", where valuesArray holds only {2: true},
     * give {"a": true, "b": false}. If two settings share a key name, the later one overwrites the
     * earlier one.
     */
    public final JSONObject getNotificationSettingsState() {
        try {
            JSONObject state = new JSONObject();

            // Settings are gathered first and written out in list order.
            ArrayList<NotificationUIModel.Setting> settings = new ArrayList<>();
            for (NotificationUIModel model : this.notificationUIModels) {
                if (model instanceof NotificationUIModel.Setting) {
                    settings.add((NotificationUIModel.Setting) model);
                }
            }

            for (NotificationUIModel.Setting element : settings) {
                // The position is found again with indexOf, so equal settings all read the state
                // of the first one.
                state.put(element.getNotificationSetting().getKeyName(),
                        this.valuesArray.get(this.notificationUIModels.indexOf(element), false));
            }

            return state;
        } catch (Throwable throwable) {
            // JSONObject.put declares the checked JSONException. rethrow passes it on unchanged
            // without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Each branch reads the model at the holder's getAdapterPosition instead of the position
     * parameter. The casts rely on the holder type having been chosen from that same model's view
     * type.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof NotificationGroupViewHolder) {
            ((NotificationGroupViewHolder) holder).bind(
                    ((NotificationUIModel.Group) this.notificationUIModels
                            .get(((NotificationGroupViewHolder) holder).getAdapterPosition()))
                            .getHeaderName());
        } else if (holder instanceof NotificationSubGroupViewHolder) {
            ((NotificationSubGroupViewHolder) holder).bind(
                    ((NotificationUIModel.SubGroup) this.notificationUIModels
                            .get(((NotificationSubGroupViewHolder) holder).getAdapterPosition()))
                            .getGroupLabel());
        } else if (holder instanceof NotificationSettingViewHolder) {
            ((NotificationSettingViewHolder) holder).bind(((NotificationUIModel.Setting) this.notificationUIModels
                            .get(((NotificationSettingViewHolder) holder).getAdapterPosition()))
                            .getNotificationSetting(),
                    ((NotificationSettingViewHolder) holder).getAdapterPosition());
        }

    }

    /**
     * Inflates the binding that matches the view type. attachToParent is false because
     * RecyclerView adds the row itself.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(this.context);
        switch (viewType) {
            case GROUP_VIEW_TYPE:
                final FragmentNotificationGroupBinding groupBinding = FragmentNotificationGroupBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(groupBinding, "inflate(inflater, parent, false)");
                return new NotificationGroupViewHolder(groupBinding);
            case SUB_GROUP_VIEW_TYPE:
                final FragmentNotificationSubgroupBinding binding = FragmentNotificationSubgroupBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
                return new NotificationSubGroupViewHolder(binding);
            case SETTING_VIEW_TYPE:
                final FragmentNotificationTitleBinding titleBinding = FragmentNotificationTitleBinding.inflate(inflater, parent, false);
                Intrinsics.checkNotNullExpressionValue(titleBinding, "inflate(inflater, parent, false)");
                return new NotificationSettingViewHolder(titleBinding);
        }

        RecyclerView.ViewHolder viewHolder = super.createViewHolder(parent, viewType);
        Intrinsics.checkNotNullExpressionValue(viewHolder, "super.createViewHolder(parent, viewType)");
        return viewHolder;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holder for group header rows. Each bind applies the theme's dark text colour and tertiary
     * light background, then sets the header name.
     */
    public final class NotificationGroupViewHolder extends RecyclerView.ViewHolder {
        private final FragmentNotificationGroupBinding mBinding;

        public NotificationGroupViewHolder(FragmentNotificationGroupBinding mBinding) {
            super(mBinding.getRoot());
            Intrinsics.checkNotNullParameter(NotificationSettingsAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(mBinding, "mBinding");
            this.mBinding = mBinding;
        }

        public final void bind(String headerName) {
            Intrinsics.checkNotNullParameter(headerName, "headerName");
            // Colours are applied on every bind because recycled holders can come from rows styled
            // elsewhere.
            ColoriseUtil.coloriseText(this.mBinding.groupName, AppTheme.getInstance(NotificationSettingsAdapter.this.context).getDarkTextColor());
            ColoriseUtil.coloriseBackgroundView(this.mBinding.getRoot(), AppTheme.getInstance(NotificationSettingsAdapter.this.context).getTertiaryLightColor());
            this.mBinding.groupName.setText(headerName);
        }


        public final FragmentNotificationGroupBinding getMBinding() {
            return this.mBinding;
        }
    }

    /**
     * Holder for subgroup rows, which follow the same colouring and text steps as group headers.
     */
    public final class NotificationSubGroupViewHolder extends RecyclerView.ViewHolder {
        private final FragmentNotificationSubgroupBinding mBinding;

        public NotificationSubGroupViewHolder(FragmentNotificationSubgroupBinding mBinding) {
            super(mBinding.getRoot());
            Intrinsics.checkNotNullParameter(NotificationSettingsAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(mBinding, "mBinding");
            this.mBinding = mBinding;
        }

        public final void bind(String headerName) {
            Intrinsics.checkNotNullParameter(headerName, "headerName");
            ColoriseUtil.coloriseText(this.mBinding.subGroupName, AppTheme.getInstance(NotificationSettingsAdapter.this.context).getDarkTextColor());
            ColoriseUtil.coloriseBackgroundView(this.mBinding.getRoot(), AppTheme.getInstance(NotificationSettingsAdapter.this.context).getTertiaryLightColor());
            this.mBinding.subGroupName.setText(headerName);
        }


        public final FragmentNotificationSubgroupBinding getMBinding() {
            return this.mBinding;
        }
    }

    /**
     * Holder for setting rows. It tints the checkbox, shows the stored state and flips that state
     * when the row is tapped.
     */
    public final class NotificationSettingViewHolder extends RecyclerView.ViewHolder {
        private final FragmentNotificationTitleBinding mBinding;

        public NotificationSettingViewHolder(FragmentNotificationTitleBinding mBinding) {
            super(mBinding.getRoot());
            Intrinsics.checkNotNullParameter(NotificationSettingsAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(mBinding, "mBinding");
            this.mBinding = mBinding;
        }

        public final void bind(NotificationSetting notificationSetting, int position) {
            Intrinsics.checkNotNullParameter(notificationSetting, "notificationSetting");
            ColoriseUtil.coloriseText(this.mBinding.notificationSettingsName,
                    AppTheme.getInstance(NotificationSettingsAdapter.this.context).getDarkTextColor());
            // Unchecked state, given as the negated state_checked, uses the dark text colour.
            // Checked state uses the primary colour. The first matching state set wins, so the
            // order of the entries matters.
            ColorStateList tintList = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}},
                    new int[]{AppTheme.getInstance(NotificationSettingsAdapter.this.context).getDarkTextColor(),
                            AppTheme.getInstance(NotificationSettingsAdapter.this.context).getPrimaryColor()
                    });
            CompoundButtonCompat.setButtonTintList(this.mBinding.notificationSettingsCheckbox, tintList);
            this.mBinding.notificationSettingsName.setText(notificationSetting.getName());
            // The checkbox tag holds the setting's key name.
            this.mBinding.notificationSettingsCheckbox.setTag(notificationSetting.getKeyName());
            // The checkbox shows the value in valuesArray, not the setting's own value.
            this.mBinding.notificationSettingsCheckbox.setChecked(
                    NotificationSettingsAdapter.this.valuesArray.get(position, false));
            ViewGroup root = this.mBinding.getRoot();
            // A tap anywhere on the row flips the value stored at the position captured during
            // bind and copies it to the checkbox. If the row moves, it keeps using the old
            // position until it is bound again.
            root.setOnClickListener(view -> {
                    boolean checked = NotificationSettingsAdapter.this.valuesArray.get(position, false);
                    NotificationSettingsAdapter.this.valuesArray.put(position, !checked);
                    this.getMBinding().notificationSettingsCheckbox.setChecked(!checked);
            });
        }


        public final FragmentNotificationTitleBinding getMBinding() {
            return this.mBinding;
        }
    }
}
