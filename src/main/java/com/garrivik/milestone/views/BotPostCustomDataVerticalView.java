/*
 * Renders a bot post's custom data items as a vertical stack of rows and collects what the user
 * enters in them. bindData sorts the items, stores the post, clears old rows and inflates one row
 * per item; a CustomDataHolder binds each row by item type as key/value text, a text field, a
 * spinner, an upload button or an uploaded attachment. The shared holder list and currentPost then
 * drive the caller's later calls: check required fields and uploads, lock the form with saveData,
 * and read values with getInputFromUser. Upload, delete, retry and list-refresh requests leave as
 * events on the shared BusProvider bus, and holders read the post's server-created flag to decide
 * whether controls stay editable.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.DeleteBotPostAttachment;
import com.garrivik.milestone.events.OpenBottomSheetEvent;
import com.garrivik.milestone.events.UpdateBotList;
import com.garrivik.milestone.events.UpdatePostOnRetry;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.BotPostControlData;
import com.garrivik.milestone.models.BotPostControlOptions;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.BotPostInnerCustomData;
import com.garrivik.milestone.models.CustomSpinnerDataModel;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.uploadProgress.CancelUploadToServer;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

public class BotPostCustomDataVerticalView extends LinearLayout {
    /**
     * One holder per row, in the order bindData added them, and replaced by a fresh list on every
     * bindData. It stays null until the first bindData, which is why each walking method checks
     * for null; an addRow before then fails on the add and its catch only logs.
     */
    ArrayList<CustomDataHolder> holderArrayList;

    /**
     * Item types are matched with equalsIgnoreCase, so any letter case from the data works. A
     * holder stores one of these constants in its type field, and every per-row loop in this view
     * branches on that field.
     */
    private final String TYPE_NORMAL = "NORMAL";
    private final String TYPE_INPUT = "INPUT";
    private final String TYPE_TEXTAREA = "TEXTAREA";
    private final String TYPE_SELECT = "SELECT";
    private final String TYPE_FILE = "FILES";
    private final String TYPE_UPLOAD = "UPLOAD";

    /**
     * Set by bindData before any row is built. Holders read isPostCreatedToServer from it to lock
     * their controls, saveData sets that flag, and the bus events carry this post.
     */
    private Post currentPost;


    /**
     * Only the XML-inflation constructor exists; nothing is bound and holderArrayList stays null
     * until bindData runs.
     */
    public BotPostCustomDataVerticalView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps each option in its own CustomSpinnerDataModel, in the same order; an empty option list
     * gives an empty result.
     */
    private List<CustomSpinnerDataModel> getCustomSpinnerValues(final List<BotPostControlOptions> options) {
        List<CustomSpinnerDataModel> list = new ArrayList<>();
        for (BotPostControlOptions botPostControlOptions : options) {
            CustomSpinnerDataModel customSpinnerDataModel = new CustomSpinnerDataModel();
            customSpinnerDataModel.setData(botPostControlOptions);
            list.add(customSpinnerDataModel);
        }
        return list;
    }

    /**
     * Works only on the first BotPostData entry, so an empty data list throws on get(0). Items
     * that have no attachment are skipped; every item whose attachment id equals the given one,
     * ignoring case, gets the new attachment object. The lists are then written back through their
     * setters.
     */
    private void updateCustomInnerData(final Post post, final Attachment attachment) {
        List<BotPostData> postDataList = post.getGenericFeedData().getData();
        List<BotPostInnerCustomData> customDataList = postDataList.get(0).getCustomData().getData();
        for (BotPostInnerCustomData customData : customDataList) {
            if (customData.getAttachment() != null
                    && customData.getAttachment().getAttachmentId().equalsIgnoreCase(attachment.getAttachmentId())) {
                customData.setAttachment(attachment);
            }
        }
        postDataList.get(0).getCustomData().setData(customDataList);
        post.getGenericFeedData().setData(postDataList);
    }

    /**
     * The row is inflated with this view as parent for layout params but not attached (false), so
     * addView attaches it exactly once. The holder is built before addView; if its constructor
     * throws, neither the add nor addView runs, and the row is dropped and only logged.
     */
    public void addRow(BotPostInnerCustomData data) {
        try {
            final LinearLayout newRow = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_botpostcustomdata_vertical, this, false);
            CustomDataHolder customDataHolder = new CustomDataHolder(newRow, data.getKey(), data);
            holderArrayList.add(customDataHolder);
            addView(newRow);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logDebug("customview" + e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Returns the index of the last option whose key equals the item's value, ignoring case, or 0
     * when none match. The >= 0 check at the caller therefore always passes, and an unmatched
     * value selects the first option. Example: keys [a, b, a] with value "A" give 2; an empty
     * option list gives 0.
     */
    int getSelectedIndex(final BotPostInnerCustomData botPostInnerCustomData) {
        final List<BotPostControlOptions> options = botPostInnerCustomData.getControlData().getOptions();
        int selectedInt = 0;
        for (int i = 0; i < options.size(); i++) {
            BotPostControlOptions botPostControlOptions = options.get(i);
            if (botPostControlOptions.getKey().equalsIgnoreCase(botPostInnerCustomData.getValue()))
                selectedInt = i;
        }
        return selectedInt;
    }

    /**
     * Returns a new list holding the same option objects in the same order, so adding to or
     * removing from it leaves the item's own option list unchanged.
     */
    ArrayList<BotPostControlOptions> getSpinnerOptions(final BotPostInnerCustomData botPostInnerCustomData) {
        final ArrayList<BotPostControlOptions> botPostControlOptions = new ArrayList<>();
        final List<BotPostControlOptions> options = botPostInnerCustomData.getControlData().getOptions();
        for (BotPostControlOptions option : options) {
            botPostControlOptions.add(option);
        }
        return botPostControlOptions;
    }

    /**
     * inputEditText is not read. TextUtils.isEmpty treats both null and zero length as empty, so
     * text of only spaces counts as filled. An optional field always has its error cleared,
     * whatever its text.
     */
    private void validateEditText(final Editable s, final SCTextInputLayout inputLayout, final SCTextInputEditText inputEditText,
                                  final String msg, final boolean isRequired) {
        if (isRequired == true) {
            if (!TextUtils.isEmpty(s)) {
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
            } else {
                inputLayout.setErrorEnabled(true);
                inputLayout.setError(msg);
            }
        } else {
            inputLayout.setError(null);
            inputLayout.setErrorEnabled(false);
        }
    }

    /**
     * Collections.sort sorts the caller's list in place, using the items' own ordering.
     * removeAllViews and the fresh holder list make a rebind replace the rows rather than append
     * to them. Old holders stay registered on the bus until they are finalized.
     */
    public void bindData(final List<BotPostInnerCustomData> data, BotPostSingle botPostSingle, final Context context,
                         final Post post) {
        Collections.sort(data);
        holderArrayList = new ArrayList<>();
        currentPost = post;
        removeAllViews();

        for (BotPostInnerCustomData item : data) {
            addRow(item);
            SCLogsManager.getSCLogger().logDebug("customviewRow added " + item.toString());
        }
    }

    /**
     * Walks the rows and clears focus from each one's interactive view, picked by row type. NORMAL
     * rows have nothing to focus and rows with no type match no branch.
     */
    @Override
    public void clearFocus() {
        if (holderArrayList != null) {
            for (CustomDataHolder holder : holderArrayList) {
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_INPUT) ||
                        CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_TEXTAREA)) {

                    if (CustomDataHolder.getInputEditText(holder) != null) {
                        CustomDataHolder.getInputEditText(holder).clearFocus();
                    }
                    if (CustomDataHolder.getKeyValueLayout(holder) != null) {
                        CustomDataHolder.getKeyValueLayout(holder).clearFocus();
                    }
                }
                // A SELECT row's field is null if the row was never bound as a spinner, hence the
                // check.
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_SELECT)) {
                    if (CustomDataHolder.getSpinner(holder) != null) {
                        CustomDataHolder.getSpinner(holder).clearFocus();
                    }
                }
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_FILE)) {
                    if (CustomDataHolder.getUploadButton(holder) != null) {
                        CustomDataHolder.getUploadButton(holder).clearFocus();
                    }
                }
                // Only UPLOAD rows have an attachmentView; its close button is the focusable part.
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_UPLOAD)) {
                    if (holder.attachmentView != null) {
                        holder.attachmentView.fileClose.clearFocus();
                    }

                }
            }
        }

    }

    /**
     * TYPE_NULL stops the soft keyboard from typing, and the key listener returns true so every
     * hardware key event is consumed. Removing the background makes the field read as plain text.
     * Nothing in this class turns these settings back.
     */
    void disableInput(EditText editText) {
        editText.setInputType(InputType.TYPE_NULL);
        editText.setTextIsSelectable(false);
        editText.setBackground(null);
        editText.setOnKeyListener((v, keyCode, event) -> true);
    }

    /**
     * Builds a map from row key to value for INPUT, TEXTAREA, SELECT and UPLOAD rows; NORMAL and
     * FILES rows add nothing. When two rows share a key, the later row's put replaces the earlier
     * value. A null holder list returns an empty map.
     */
    public HashMap<String, Object> getInputFromUser() {
        HashMap<String, Object> hashMap = new HashMap<>();
        ArrayList<String> list = new ArrayList<>();

        if (holderArrayList != null) {
            for (CustomDataHolder holder : holderArrayList) {
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_INPUT) ||
                        CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_TEXTAREA)) {

                    // saveData leaves (key, text) in the tag; without it (the user form) the tag
                    // is still the key and the field's text is read. Reading the input also locks
                    // each text field through disableInput.
                    Object tag = CustomDataHolder.getInputEditText(holder).getTag();
                    Pair<String, String> inputVal = tag instanceof Pair ? (Pair<String, String>) tag
                            : new Pair<>(String.valueOf(tag), ObjectHelper.getText(CustomDataHolder.getInputEditText(holder)));

                    SCLogsManager.getSCLogger().logDebug("inputKey : " + inputVal.getFirst());
                    SCLogsManager.getSCLogger().logDebug("inputValue : " + inputVal.getSecond());

                    disableInput(CustomDataHolder.getInputEditText(holder));
                    hashMap.put(inputVal.getFirst(), inputVal.getSecond());
                }
                // The key is the spinner's tag, set to the row key at bind. The value is the
                // option's display value from optionMap, not its key, and stays null until the
                // spinner's item listener has fired. Example: option key "m" with value "Male"
                // gives "Male".
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_SELECT)) {
                    hashMap.put(CustomDataHolder.getSpinner(holder).getTag().toString(), CustomDataHolder.getSelectedVal(holder));
                    SCLogsManager.getSCLogger().logDebug("inputKey : " + CustomDataHolder.getSpinner(holder).getTag().toString());
                    SCLogsManager.getSCLogger().logDebug("inputValue : " + CustomDataHolder.getSelectedVal(holder));
                }
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_UPLOAD)) {
                    // Every UPLOAD row appends to the same list, and each row's key is mapped to
                    // that shared list. All upload rows carry the key "uploads"
                    // (BotChatFragment.addCustomInnerData), so that key sends every response.
                    list.add(CustomDataHolder.getServerResponseData(holder));
                    SCLogsManager.getSCLogger().logDebug("inputKey : " + holder.downloadView.getTag().toString());
                    SCLogsManager.getSCLogger().logDebug("inputValue : " + CustomDataHolder.getServerResponseData(holder));
                    hashMap.put(holder.downloadView.getTag().toString(), list);
                }
            }
        }
        return hashMap;
    }

    /**
     * Stops at the first required INPUT, TEXTAREA or SELECT row that is empty and returns false.
     * FILES and UPLOAD rows are not checked, and a null or empty holder list returns true. A
     * SELECT row counts as empty until its item listener has set selectedVal.
     */
    public boolean isAllRequiredFieldSet() {
        if (holderArrayList != null) {
            for (CustomDataHolder holder : holderArrayList) {
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_INPUT) ||
                        CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_TEXTAREA)) {
                    // Call this before saveData, because it uses the tag as the key and the tag
                    // still holds the plain key String only until then. It uses the raw
                    // Pair constructor, so the types go unchecked.
                    Pair<String, String> inputVal = new Pair(CustomDataHolder.getInputEditText(holder).getTag(),
                            ObjectHelper.getText(CustomDataHolder.getInputEditText(holder)));

                    SCLogsManager.getSCLogger().logDebug("inputKey : " + inputVal.getFirst());
                    SCLogsManager.getSCLogger().logDebug("inputValue : " + inputVal.getSecond());

                    if (ObjectHelper.isEmpty(inputVal.getSecond()) && CustomDataHolder.isRequired(holder)) {
                        SCLogsManager.getSCLogger().logDebug("form is not filled completely");
                        return false;
                    }
                }
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_SELECT)) {
                    SCLogsManager.getSCLogger().logDebug("inputKey : " + CustomDataHolder.getSpinner(holder).getTag().toString());
                    SCLogsManager.getSCLogger().logDebug("inputValue : " + CustomDataHolder.getSelectedVal(holder));

                    // The check uses selectedVal, the display value, so a selected option whose
                    // value is empty still counts as unfilled.
                    if (ObjectHelper.isEmpty(CustomDataHolder.getSelectedVal(holder)) && CustomDataHolder.isRequired(holder)) {
                        SCLogsManager.getSCLogger().logDebug("form is not filled completely");
                        return false;
                    }
                }
            }
        }
        SCLogsManager.getSCLogger().logDebug("form is filled completely");
        return true;
    }

    /**
     * Returns true if any row's item carries an attachment not yet flagged as uploaded. Every row
     * is checked whatever its type, with no early exit, and a null list gives false.
     */
    public boolean isUploadInProgress() {
        boolean isUploadInProgressBool = false;
        if (holderArrayList != null) {
            for (CustomDataHolder holder : holderArrayList) {
                if (holder.data.getAttachment() != null && !holder.data.getAttachment().isUploaded()) {
                    isUploadInProgressBool = true;
                } else {
                    holder.data.getAttachment();
                }
            }
        }
        SCLogsManager.getSCLogger().logDebug("isUploadInProgress value " + isUploadInProgressBool);

        return isUploadInProgressBool;
    }

    /**
     * Locks every row's control and keeps the typed text in each text field's tag for
     * getInputFromUser. It expects each text field's tag to still be the plain key String left at
     * bind time.
     */
    public void saveData() {
        if (holderArrayList != null) {
            for (CustomDataHolder holder : holderArrayList) {
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_INPUT) ||
                        CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_TEXTAREA)) {
                    if (CustomDataHolder.getInputEditText(holder) != null) {
                        // The raw Pair constructor is unchecked; the tag becomes the key half and
                        // the current text the value half.
                        Pair<String, String> inputVal = new Pair(CustomDataHolder.getInputEditText(holder).getTag(),
                                ObjectHelper.getText(CustomDataHolder.getInputEditText(holder)));
                        CustomDataHolder.getInputEditText(holder).setTag(inputVal);
                        CustomDataHolder.getInputEditText(holder).setEnabled(false);
                        CustomDataHolder.getInputEditText(holder).clearFocus();
                    }
                    if (CustomDataHolder.getKeyValueLayout(holder) != null) {
                        CustomDataHolder.getKeyValueLayout(holder).setEnabled(false);
                        CustomDataHolder.getKeyValueLayout(holder).clearFocus();
                    }
                }
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_SELECT)) {
                    if (CustomDataHolder.getSpinner(holder) != null) {
                        CustomDataHolder.getSpinner(holder).getSpinner().setEnabled(false);
                        CustomDataHolder.getSpinner(holder).clearFocus();

                    }
                }
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_FILE)) {
                    if (CustomDataHolder.getUploadButton(holder) != null) {
                        CustomDataHolder.getUploadButton(holder).setEnabled(false);
                        // Dims to the same 0.4 alpha used at bind when the post already exists on
                        // the server, so both paths look alike.
                        CustomDataHolder.getUploadButton(holder).setAlpha(0.4f);
                    }
                }
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_UPLOAD)) {
                    if (holder.attachmentView != null) {
                        holder.attachmentView.fileClose.setVisibility(View.GONE);
                    }
                }
                // These two steps sit inside the loop, so they run once per row: three rows post
                // three UpdateBotList events for the same post. With no rows, the post is not
                // marked and nothing is posted.
                currentPost.setPostCreatedToServer(true);
                BusProvider.getInstance().post(new UpdateBotList(currentPost));
            }
        }
    }

    /**
     * Unlike isAllRequiredFieldSet, it does not stop early: every required, empty INPUT or
     * TEXTAREA row gets its error shown. SELECT, FILES and UPLOAD rows get no error display, and
     * the final log line runs whatever was found.
     */
    public void setRequiredErrorField() {
        if (holderArrayList != null) {
            for (CustomDataHolder holder : holderArrayList) {
                if (CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_INPUT) ||
                        CustomDataHolder.getType(holder).equalsIgnoreCase(TYPE_TEXTAREA)) {
                    Pair<String, String> inputVal = new Pair(CustomDataHolder.getInputEditText(holder).getTag(),
                            ObjectHelper.getText(CustomDataHolder.getInputEditText(holder)));

                    SCLogsManager.getSCLogger().logDebug("inputKey : " + inputVal.getFirst());
                    SCLogsManager.getSCLogger().logDebug("inputValue : " + inputVal.getSecond());
                    if (ObjectHelper.isEmpty(inputVal.getSecond()) && CustomDataHolder.isRequired(holder)) {
                        // An empty builder with the row's real required flag always takes the
                        // error branch of validateEditText, so the row's errMsg is shown.
                        validateEditText(new SpannableStringBuilder(""), CustomDataHolder.getInputLayout(holder),
                                CustomDataHolder.getInputEditText(holder), CustomDataHolder.getErrMsg(holder),
                                CustomDataHolder.isRequired(holder));
                        SCLogsManager.getSCLogger().logDebug("form is not filled completely");
                    }
                }
            }
        }
        SCLogsManager.getSCLogger().logDebug("form is filled completely");
    }

    /**
     * An inner class, so it uses the outer view's context, currentPost, type constants and
     * clearFocus. Only the branch matching the item type looks up views, so the view fields for
     * other types stay null in that holder.
     */
    class CustomDataHolder {
        /**
         * Taken from the item's r_err_msg and shown under a required text field when it is empty.
         */
        private String errMsg; // Error message
        private SCTextView keyView, valueView;
        private SCTextInputEditText inputEditText;
        private SCTextInputLayout inputLayout;
        private LinearLayout keyValueLayout;
        /**
         * Set only for UPLOAD rows; its tag holds the row key used by getInputFromUser.
         */
        LinearLayout downloadView;
        private MaterialSpinner spinner;
        private TextView addAttachmentView;
        private MaterialButton uploadButton;
        private ConstraintLayout attachmentRoot;
        /**
         * The bound item. The text watcher and spinner listener write user changes back into it,
         * so a rebind from the same item restores them.
         */
        BotPostInnerCustomData data;
        /**
         * type stays null when no branch finishes, for an unknown type or a SELECT item without
         * control data; getType then returns "" and every per-type loop skips the row.
         */
        private String key, type;
        /**
         * Both fields are set only by the spinner's item listener: the key of the chosen option
         * and its display value.
         */
        private String selectedKey;
        private String selectedVal;
        /**
         * Copied from the item once, at bind, for UPLOAD rows; getInputFromUser returns this copy.
         */
        private String serverResponseData;
        private boolean required;
        /**
         * Built only for UPLOAD rows and added into downloadView.
         */
        AttachmentView attachmentView;

        public CustomDataHolder(LinearLayout layout, String key, BotPostInnerCustomData data) {
            try {
                this.data = data;
                this.key = key;
                this.errMsg = data.getR_err_msg();

                // A missing required flag counts as optional.
                if (ObjectHelper.isEmpty(data.getRequired())) {
                    this.required = false;
                } else {
                    this.required = data.getRequired();
                }

                // Registered on the shared bus for the holder's lifetime; the only unregister call
                // is in finalize.
                BusProvider.getInstance().register(this);
                // The holder is not a View, so this calls the outer view's clearFocus, which walks
                // holders bound earlier; this one is not in the list yet.
                clearFocus();
                if (TYPE_NORMAL.equalsIgnoreCase(data.getType())) {
                    keyValueLayout = layout.findViewById(R.id.ll_botpost_keyvalue);
                    keyView = layout.findViewById(R.id.tv_botpostcustom_key);
                    ColoriseUtil.coloriseText(keyView, AppTheme.getInstance(getContext()).getDarkTextColor());
                    valueView = layout.findViewById(R.id.tv_botpostcustom_value);
                    keyView.setText(data.getKey());
                    valueView.setText(data.getValue());
                    ColoriseUtil.coloriseText(valueView, AppTheme.getInstance(getContext()).getDarkTextColor());
                    // This second colourise call replaces the dark colour set a few lines above,
                    // so the key ends up in the primary colour.
                    ColoriseUtil.coloriseText(keyView, AppTheme.getInstance(getContext()).getPrimaryColor());

                    if (!ObjectHelper.isEmpty(data.getControlData()) && !ObjectHelper.isEmpty(data.getControlData().getStyle()) &&
                            !ObjectHelper.isEmpty(data.getControlData().getStyle().getSize())) {
                        // TextView.setTextSize(float) uses sp units, so the configured size and
                        // the 16 sp default are in the same unit.
                        valueView.setTextSize(data.getControlData().getStyle().getSize());
                    } else {
                        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }

                    if (!ObjectHelper.isEmpty(data.getControlData()) && !ObjectHelper.isEmpty(data.getControlData().getStyle()) &&
                            !ObjectHelper.isEmpty(data.getControlData().getStyle().getWeight())) {
                        // Only one style is applied; a weight other than BOLD, ITALIC or UNDERLINE
                        // leaves the value text unchanged. A null family keeps the default font.
                        if ("BOLD".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            valueView.setTypeface(null, Typeface.BOLD);
                        } else if ("ITALIC".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            valueView.setTypeface(null, Typeface.ITALIC);
                        } else if ("UNDERLINE".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            valueView.setPaintFlags(valueView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        }
                    }

                    if (!ObjectHelper.isEmpty(data.getStyle()) &&
                            !ObjectHelper.isEmpty(data.getStyle().getSize())) {
                        // The key label takes its size and weight from the item's own style, not
                        // the control style, with 12 sp as default.
                        keyView.setTextSize(data.getStyle().getSize());
                    } else {
                        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }

                    if (!ObjectHelper.isEmpty(data.getStyle()) &&
                            !ObjectHelper.isEmpty(data.getStyle().getWeight())) {
                        if ("BOLD".equalsIgnoreCase(data.getStyle().getWeight())) {
                            keyView.setTypeface(null, Typeface.BOLD);
                        } else if ("ITALIC".equalsIgnoreCase(data.getStyle().getWeight())) {
                            keyView.setTypeface(null, Typeface.ITALIC);
                        } else if ("UNDERLINE".equalsIgnoreCase(data.getStyle().getWeight())) {
                            keyView.setPaintFlags(keyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        }
                    }

                    keyValueLayout.setVisibility(View.VISIBLE);

                    if (inputLayout != null) {
                        inputLayout.setVisibility(View.GONE);
                    }
                    if (spinner != null) {
                        spinner.setVisibility(View.GONE);
                    }
                    if (addAttachmentView != null) {
                        addAttachmentView.setVisibility(View.GONE);
                    }
                    if (uploadButton != null) {
                        uploadButton.setVisibility(View.GONE);
                    }
                    if (downloadView != null) {
                        downloadView.setVisibility(View.GONE);
                    }
                    SCLogsManager.getSCLogger().logDebug("customviewtextView added " + data.getKey() + " : " + data.getValue());
                    type = TYPE_NORMAL;
                } else if (TYPE_INPUT.equalsIgnoreCase(data.getType()) || TYPE_TEXTAREA.equalsIgnoreCase(data.getType())) {
                    inputLayout = layout.findViewById(R.id.tv_botpostcustom_input);
                    inputEditText = layout.findViewById(R.id.et_botpostcustom_input);
                    inputLayout.setError(null);
                    inputLayout.setErrorEnabled(false);

                    // labelText is written after value, so it wins when both are set. Example:
                    // value "x" and labelText "y" show "y". It holds the last typed text, which
                    // restores the user's input on a rebind.
                    if (!ObjectHelper.isEmpty(data.getValue())) {
                        inputEditText.setText(data.getValue());
                    }

                    if (!ObjectHelper.isEmpty(data.getLabelText())) {
                        inputEditText.setText(data.getLabelText());
                    }

                    // currentPost is read here, so bindData must set currentPost before it adds
                    // any row. Once the post is created on the server the field is locked. Before
                    // that, a Pair left in the tag by an earlier save supplies the text.
                    if (currentPost.isPostCreatedToServer()) {
                        inputEditText.setEnabled(false);
                    } else {
                        if (!ObjectHelper.isEmpty(inputEditText.getTag())) {
                            inputEditText.setText(((Pair<String, String>) inputEditText.getTag()).getSecond());
                        }
                    }

                    inputEditText.setOnFocusChangeListener(new KeyboardManagingFocusListener(inputEditText));

                    // The watcher is added after the setText calls above, so bind-time text never
                    // reaches labelText through it.
                    inputEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every edit goes into the item right away, without waiting for
                            // saveData.
                            data.setLabelText(String.valueOf(s));
                            // Validation runs only while this field has focus, so text set in code
                            // raises no error. The cast means the view's context must be a
                            // BaseActivity.
                            if (((BaseActivity) getContext()).getCurrentFocus() == getInputEditText(CustomDataHolder.this)) {
                                validateInput(BotPostCustomDataVerticalView.this, s, getInputLayout(CustomDataHolder.this),
                                        getInputEditText(CustomDataHolder.this), getErrMsg(CustomDataHolder.this), isRequired(CustomDataHolder.this));
                            }
                        }
                    });
                    if (keyValueLayout != null) {
                        keyValueLayout.setVisibility(View.GONE);
                    }
                    if (spinner != null) {
                        spinner.setVisibility(View.GONE);
                    }
                    if (addAttachmentView != null) {
                        addAttachmentView.setVisibility(View.GONE);
                    }
                    if (uploadButton != null) {
                        uploadButton.setVisibility(View.GONE);
                    }
                    if (downloadView != null) {
                        downloadView.setVisibility(View.GONE);
                    }

                    ColoriseUtil.coloriseEditText(inputEditText, AppTheme.getInstance(getContext()).getDarkTextColor());

                    inputLayout.setHint(data.getLabel());

                    // The three colours match the three entries of the outer states field, so the
                    // hint is the primary colour whether the field is enabled, disabled or
                    // pressed.
                    int[] colorsPri = new int[]{AppTheme.getInstance(getContext()).getPrimaryColor(), AppTheme.getInstance(getContext()).getPrimaryColor(),
                            AppTheme.getInstance(getContext()).getPrimaryColor()};

                    // states is an outer instance field, set when the view was constructed, so it
                    // is ready before any holder reads it.
                    ColorStateList colorList = new ColorStateList(states, colorsPri);
                    // At bind time the tag holds the row key as a plain String. saveData later
                    // replaces it with Pair(key, text), and getInputFromUser casts it to
                    // that type. Any code that reads the tag must know which of the two states it
                    // is in.
                    inputEditText.setTag(key);
                    inputLayout.setDefaultHintTextColor(colorList);
                    inputLayout.setVisibility(View.VISIBLE);

                    if (!ObjectHelper.isEmpty(data.getControlData()) && !ObjectHelper.isEmpty(data.getControlData().getStyle()) &&
                            !ObjectHelper.isEmpty(data.getControlData().getStyle().getSize())) {
                        inputEditText.setTextSize(data.getControlData().getStyle().getSize());
                    } else {
                        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }

                    if (!ObjectHelper.isEmpty(data.getControlData()) && !ObjectHelper.isEmpty(data.getControlData().getStyle()) &&
                            !ObjectHelper.isEmpty(data.getControlData().getStyle().getWeight())) {
                        if ("BOLD".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            inputEditText.setTypeface(null, Typeface.BOLD);
                        } else if ("ITALIC".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            inputEditText.setTypeface(null, Typeface.ITALIC);
                        } else if ("UNDERLINE".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            inputEditText.setPaintFlags(inputEditText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        }
                    }

                    // TEXTAREA fields accept several lines; INPUT fields stay on one line. Both
                    // turn off suggestions.
                    if (TYPE_TEXTAREA.equalsIgnoreCase(data.getType())) {
                        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        type = TYPE_TEXTAREA;
                    } else if (TYPE_INPUT.equalsIgnoreCase(data.getType())) {
                        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        // INPUT rows also record TYPE_TEXTAREA; every per-type loop tests INPUT
                        // and TEXTAREA together, so the two are handled alike.
                        type = TYPE_TEXTAREA;
                    }
                } else if (TYPE_SELECT.equalsIgnoreCase(data.getType())) {
                    // Returning here leaves type null and skips the closing clearFocus. addRow
                    // still adds the row, but every per-type loop ignores it.
                    if (data.getControlData() == null) {
                        return;
                    }
                    spinner = layout.findViewById(R.id.spinner);
                    if (!ObjectHelper.isEmpty(data.getControlData()) && !ObjectHelper.isEmpty(data.getControlData().getStyle()) &&
                            !ObjectHelper.isEmpty(data.getControlData().getStyle().getSize())) {
                        spinner.setTextSize(data.getControlData().getStyle().getSize());
                    } else {
                        spinner.setTextSize(16);
                    }

                    // Maps each option key to its display value; with duplicate keys the last
                    // value is kept.
                    ArrayMap<String, String> optionMap = new ArrayMap<String, String>();

                    for (BotPostControlOptions botPostControlOptions : data.getControlData().getOptions()) {
                        optionMap.put(botPostControlOptions.getKey(), botPostControlOptions.getValue());
                    }

                    // The spinner lists option keys, not display values; the listener maps the
                    // chosen key back through optionMap.
                    String[] values = new String[data.getControlData().getOptions().size()];

                    int i = 0;
                    for (BotPostControlOptions botPostControlOptions : data.getControlData().getOptions()) {
                        values[i] = botPostControlOptions.getKey();
                        i++;
                    }
                    spinner.setItems(values);


                    spinner.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                                   final long id) {
                            // getSelectedItem is one of the keys from values, so optionMap gives
                            // its display value. Both halves go into the holder and into the
                            // control data, where a rebind reads selectedKey to restore the
                            // choice.
                            setSelectedVal(CustomDataHolder.this, optionMap.get(getSpinner(CustomDataHolder.this).getSelectedItem()));
                            setSelectedKey(CustomDataHolder.this, (String) getSpinner(CustomDataHolder.this).getSelectedItem());
                            data.getControlData().setSelectedVal(getSelectedVal(CustomDataHolder.this));
                            data.getControlData().setSelectedKey(getSelectedKey(CustomDataHolder.this));
                            // The outer view's clearFocus, so after a pick focus leaves every row,
                            // not just this spinner.
                            clearFocus();
                        }

                        @Override
                        public void onNothingSelected(final AdapterView<?> parent) {

                        }
                    });


                    // The item's value sets the first selection; a stored selectedKey found among
                    // the keys then replaces it. An unknown selectedKey gives indexOf -1 and is
                    // skipped.
                    if (!ObjectHelper.isEmpty(data.getValue())) {
                        int index = getSelectedIndex(data);
                        if (index >= 0) {
                            spinner.getSpinner().setSelection(index);
                        }
                    }
                    if (!ObjectHelper.isEmpty(data.getControlData().getSelectedKey())) {
                        final ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(values));
                        final int index = arrayList.indexOf(data.getControlData().getSelectedKey());
                        if (index >= 0) {
                            spinner.getSpinner().setSelection(index);
                        }
                    }

                    // Once the post exists on the server, the inner spinner stops accepting picks.
                    if (getCurrentPost(BotPostCustomDataVerticalView.this).isPostCreatedToServer()) {
                        spinner.getSpinner().setEnabled(false);
                    }

                    spinner.setHint(data.getLabel());
                    spinner.setHintColor(AppTheme.getInstance(getContext()).getPrimaryColor());
                    spinner.setVisibility(View.VISIBLE);

                    if (keyValueLayout != null) {
                        keyValueLayout.setVisibility(View.GONE);
                    }
                    if (inputLayout != null) {
                        inputLayout.setVisibility(View.GONE);
                    }
                    if (addAttachmentView != null) {
                        addAttachmentView.setVisibility(View.GONE);
                    }
                    if (uploadButton != null) {
                        uploadButton.setVisibility(View.GONE);
                    }
                    if (downloadView != null) {
                        downloadView.setVisibility(View.GONE);
                    }
                    // getInputFromUser and isAllRequiredFieldSet read this tag as the row key.
                    spinner.setTag(key);
                    type = TYPE_SELECT;
                } else if (TYPE_FILE.equalsIgnoreCase(data.getType())) {
                    // FILES rows show an upload button and a label; clicking posts an
                    // OpenBottomSheetEvent rather than uploading here.
                    attachmentRoot = layout.findViewById(R.id.attachment_root);
                    attachmentRoot.setVisibility(View.VISIBLE);
                    uploadButton = layout.findViewById(R.id.upload_btn);
                    ColoriseUtil.coloriseViewBackground(uploadButton, AppTheme.getInstance(uploadButton.getContext()).getPrimaryColor());
                    addAttachmentView = layout.findViewById(R.id.add_attachment);

                    addAttachmentView.setText(data.getLabel());
                    addAttachmentView.setVisibility(View.VISIBLE);

                    uploadButton.setVisibility(View.VISIBLE);
                    if (downloadView != null) {
                        downloadView.setVisibility(View.GONE);
                    }


                    if (!ObjectHelper.isEmpty(data.getControlData()) && !ObjectHelper.isEmpty(data.getControlData().getStyle()) &&
                            !ObjectHelper.isEmpty(data.getControlData().getStyle().getSize())) {
                        uploadButton.setTextSize(data.getControlData().getStyle().getSize());
                    } else {
                        uploadButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    }

                    if (!ObjectHelper.isEmpty(data.getControlData()) && !ObjectHelper.isEmpty(data.getControlData().getStyle()) &&
                            !ObjectHelper.isEmpty(data.getControlData().getStyle().getWeight())) {
                        if ("BOLD".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            uploadButton.setTypeface(null, Typeface.BOLD);
                        } else if ("ITALIC".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            uploadButton.setTypeface(null, Typeface.ITALIC);
                        } else if ("UNDERLINE".equalsIgnoreCase(data.getControlData().getStyle().getWeight())) {
                            uploadButton.setPaintFlags(uploadButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        }
                    }

                    // As for NORMAL rows, the label uses the item's own style with a 12 sp
                    // default, while the button follows the control style.
                    if (!ObjectHelper.isEmpty(data.getStyle()) &&
                            !ObjectHelper.isEmpty(data.getStyle().getSize())) {
                        addAttachmentView.setTextSize(data.getStyle().getSize());
                    } else {
                        addAttachmentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }

                    if (!ObjectHelper.isEmpty(data.getStyle()) &&
                            !ObjectHelper.isEmpty(data.getStyle().getWeight())) {
                        if ("BOLD".equalsIgnoreCase(data.getStyle().getWeight())) {
                            addAttachmentView.setTypeface(null, Typeface.BOLD);
                        } else if ("ITALIC".equalsIgnoreCase(data.getStyle().getWeight())) {
                            addAttachmentView.setTypeface(null, Typeface.ITALIC);
                        } else if ("UNDERLINE".equalsIgnoreCase(data.getStyle().getWeight())) {
                            addAttachmentView.setPaintFlags(addAttachmentView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        }
                    }

                    // Both branches set enabled state and alpha explicitly, so the button always
                    // matches the post's current flag.
                    if (getCurrentPost(BotPostCustomDataVerticalView.this).isPostCreatedToServer()) {
                        uploadButton.setEnabled(false);
                        uploadButton.setAlpha(0.4f);
                    } else {
                        uploadButton.setEnabled(true);
                        uploadButton.setAlpha(1f);
                    }
                    // The control data is captured at bind and travels with the bottom-sheet
                    // event.
                    final BotPostControlData influanceReqData = data.getControlData();

                    uploadButton.setOnClickListener((view) -> {
                        onUploadClicked(influanceReqData, view);
                    });
                    type = TYPE_FILE;
                } else if (TYPE_UPLOAD.equalsIgnoreCase(data.getType())) {
                    // The attachment view is built in code and added to downloadView with
                    // wrap-content size, once per bind.
                    downloadView = layout.findViewById(R.id.download_view);
                    downloadView.setVisibility(View.VISIBLE);
                    final LinearLayout.LayoutParams layoutParams = new LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    attachmentView = new AttachmentView(getContext());
                    attachmentView.isViewFromBot(true);
                    attachmentView.setData(data.getAttachment(), 0);
                    final BotPostControlData influanceReqData = data.getControlData();
                    // The close button is hidden once the post exists on the server, so its delete
                    // handler can't be reached.
                    if (getCurrentPost(BotPostCustomDataVerticalView.this).isPostCreatedToServer()) {
                        attachmentView.fileClose.setVisibility(GONE);
                    }
                    attachmentView.fileClose.setOnClickListener((view) -> {
                        onDeleteClicked(data, influanceReqData, view);
                    });
                    // Tapping the file-size label is the retry action for this attachment.
                    attachmentView.fileSize.setOnClickListener((view) -> {
                        onRetryClicked(data, view);
                    });
                    downloadView.addView(attachmentView.getRootView(), layoutParams);
                    if (addAttachmentView != null) {
                        addAttachmentView.setVisibility(View.GONE);
                    }
                    if (uploadButton != null) {
                        uploadButton.setVisibility(View.GONE);
                    }

                    // This line reads the item's attachment, so a null attachment throws here at
                    // the latest. The constructor rethrows it and addRow drops the row.
                    SCLogsManager.getSCLogger().logDebug("Bot Upload " + data.getAttachment().toString());
                    this.serverResponseData = data.getServerResponseData();
                    // The key set here is the map key getInputFromUser uses for the shared upload
                    // list.
                    downloadView.setTag(this.key);
                    type = TYPE_UPLOAD;
                }
                clearFocus();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * Focus leaves every row before the event is posted with the control data and the current
         * post.
         */
        private void onUploadClicked(final BotPostControlData data, View view) {
            clearFocus();
            SCLogsManager.getSCLogger().logDebug("upload clicked");
            BusProvider.getInstance().post(new OpenBottomSheetEvent(data, getCurrentPost(BotPostCustomDataVerticalView.this)));
        }

        /**
         * Needs a live socket; offline, only a short toast is shown. When connected, it posts the
         * delete request and then a cancel request for any upload still running. The cancel id
         * joins post id and attachment id with "|": post "p1" and attachment "a9" give "p1|a9".
         */
        private void onDeleteClicked(final BotPostInnerCustomData data, final BotPostControlData controlData, View view) {
            if (NetworkUtils.isSocketConnected()) {
                SCLogsManager.getSCLogger().logDebug("delete clicked");
                BusProvider.getInstance().post(new DeleteBotPostAttachment(getCurrentPost(BotPostCustomDataVerticalView.this), data.getServerResponseData(),
                        data.getAttachment().getAttachmentId(), controlData));
                final CancelUploadToServer cancelUploadToServer = new CancelUploadToServer(getCurrentPost(BotPostCustomDataVerticalView.this).get_id() + "|"
                        + data.getAttachment().getAttachmentId(), true);
                cancelUploadToServer.setCancelUpload(true);
                BusProvider.getInstance().post(cancelUploadToServer);
            } else {
                Toast.makeText(attachmentView.fileSize.getContext(), (getContext().getString(R.string.no_internet_conn)), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Also needs a live socket. It posts UpdatePostOnRetry with the current post and this
         * attachment's id; offline, it shows the same toast as delete.
         */
        private void onRetryClicked(final BotPostInnerCustomData data, View view) {
            if (NetworkUtils.isSocketConnected()) {
                SCLogsManager.getSCLogger().logDebug("tap to retry clicked");
                BusProvider.getInstance().post(new UpdatePostOnRetry(getCurrentPost(BotPostCustomDataVerticalView.this),
                        data.getAttachment().getAttachmentId()));
            } else {
                Toast.makeText(attachmentView.fileSize.getContext(), (getContext().getString(R.string.no_internet_conn)), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Two holders are equal when they are the same class and have equal items and keys; the
         * bound views are not compared.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;

            CustomDataHolder that = (CustomDataHolder) o;

            if (Objects.equals(data, that.data) && Objects.equals(key, that.key))
                return true;
            else
                return false;
        }

        /**
         * Unregisters from the bus only when the garbage collector finalizes the holder, so a
         * holder from a replaced list can keep its registration until then.
         */
        @Override
        protected void finalize() throws Throwable {
            BusProvider.getInstance().unregister(this);
            super.finalize();
        }

        /**
         * Hashes the same two fields that equals compares, so the two stay consistent.
         */
        @Override
        public int hashCode() {
            return Objects.hash(data, key);
        }

        static String getErrMsg(final CustomDataHolder holder) {
            return holder.errMsg;
        }

        static SCTextInputEditText getInputEditText(final CustomDataHolder holder) {
            return holder.inputEditText;
        }

        static SCTextInputLayout getInputLayout(final CustomDataHolder holder) {
            return holder.inputLayout;
        }

        static boolean isRequired(final CustomDataHolder holder) {
            return holder.required;
        }

        static LinearLayout getKeyValueLayout(final CustomDataHolder holder) {
            return holder.keyValueLayout;
        }

        static String getServerResponseData(final CustomDataHolder holder) {
            return holder.serverResponseData;
        }

        static String getSelectedKey(final CustomDataHolder holder) {
            return holder.selectedKey;
        }

        static String getSelectedVal(final CustomDataHolder holder) {
            return holder.selectedVal;
        }

        static MaterialSpinner getSpinner(final CustomDataHolder holder) {
            return holder.spinner;
        }

        /**
         * Maps a null type to "", so callers can call equalsIgnoreCase without a null check.
         */
        static String getType(final CustomDataHolder holder) {
            return holder.type == null ? "" : holder.type;
        }

        static MaterialButton getUploadButton(final CustomDataHolder holder) {
            return holder.uploadButton;
        }

        /**
         * Called from the spinner's item listener; these two setters are the only writers of the
         * selection fields.
         */
        static void setSelectedKey(final CustomDataHolder holder, final String selectedKey) {
            holder.selectedKey = selectedKey;
        }

        static void setSelectedVal(final CustomDataHolder holder, final String selecetdVal) {
            holder.selectedVal = selecetdVal;
        }
    }

    /**
     * Gives the inner holder and its listeners the post stored by the latest bindData.
     */
    static Post getCurrentPost(final BotPostCustomDataVerticalView botPostCustomDataVerticalView) {
        return botPostCustomDataVerticalView.currentPost;
    }

    /**
     * Lets the text watcher inside a holder run the outer view's private validation.
     */
    static void validateInput(final BotPostCustomDataVerticalView botPostCustomDataVerticalView, final Editable s, final SCTextInputLayout inputLayout,
                              final SCTextInputEditText inputEditText, final String errMsg, final boolean required) {
        botPostCustomDataVerticalView.validateEditText(s, inputLayout, inputEditText, errMsg, required);
    }

    /**
     * ColorStateList picks the first entry a view's state matches, so an enabled, pressed field
     * matches the first row. Example: a disabled view skips the first row and takes the second
     * colour.
     */
    int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled},
            new int[]{android.R.attr.state_pressed}
    };

}
