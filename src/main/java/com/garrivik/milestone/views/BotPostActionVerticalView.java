/*
 * Shows a bot post's actions as a vertical list of buttons, one row per action entry. bindData
 * sorts the entries, stores the post card and the post, clears old rows and calls addRow for each
 * entry, which inflates a row and wraps it in a RowHolder. A click marks the button selected and
 * checks the card's custom vertical view: required fields must be set and no upload may be
 * running. It then saves and collects the user's input and posts a BotPostActionEvent on the bus.
 * addRow depends on holderArrayList and currentPost, which only bindData sets.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.httpevent.BotPostActionEvent;
import com.garrivik.milestone.models.BotPostActionData;
import com.garrivik.milestone.models.BotPostActions;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BotPostActionVerticalView extends LinearLayout {

    private final String TYPE_NORMAL = "NORMAL";

    private final String TYPE_INPUT = "INPUT";

    private final String TYPE_SELECT = "SELECT";

    /**
     * Card whose mBotPostCustomVerticalView is validated and read on each click; set by bindData.
     */
    BotPostSingle mBotFeedPostCardView;

    /**
     * Post read by addRow to decide whether new rows start disabled.
     */
    Post currentPost;

    public BotPostActionVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until bindData creates it; if addRow runs earlier, add throws and the row is dropped by
     * addRow's catch.
     */
    ArrayList<RowHolder> holderArrayList;

    /**
     * Ties one inflated row's button and separator to the action data it submits.
     */
    class RowHolder {
        SCTextView button;
        View separator;

        /**
         * Any failure is caught and logged, which can leave button or separator null for this
         * holder.
         */
        public RowHolder(LinearLayout row, String tag, BotPostActionData data) {

            try {
                button = row.findViewById(R.id.btn_custompost_action);
                // The theme colour is applied first, so the normal style only changes size,
                // typeface or underline on top of it.
                ColoriseUtil.coloriseText(button, AppTheme.getInstance(getContext()).getPrimaryColor());
                button.setText(data.getNormalState());
                button.setTag(tag);
                applyNormalStyle(button, data);

                separator = row.findViewById(R.id.seprator_botpostcontent);
                ColoriseUtil.coloriseBackgroundView(separator, AppTheme.getInstance(getContext()).getPrimaryColor());

                // The listener captures this row's data, so each button submits its own action.
                button.setOnClickListener(view -> {
                    onButtonClicked(data, view);
                });

            } catch (Exception e) {
                SCLogsManager.getSCLogger().logInfo("customview", e.getMessage());
                SCLogsManager.getSCLogger().logWarn(e);
            }
        }

        /**
         * Reads style.normal, sets the size if present, and maps weight case-insensitively: "bold"
         * gives Typeface.BOLD, "italic" gives ITALIC, "underline" adds the underline flag; any
         * other weight changes nothing.
         */
        private void applyNormalStyle(SCTextView button, BotPostActionData data) {
            if (!ObjectHelper.isEmpty(data.getStyle()) && !ObjectHelper.isEmpty(data.getStyle().getNormal())) {
                if (!ObjectHelper.isEmpty(data.getStyle().getNormal().getSize()))
                    button.setTextSize(data.getStyle().getNormal().getSize());

                if (!ObjectHelper.isEmpty(data.getStyle().getNormal().getWeight())) {
                    // Underline is OR-ed into the existing paint flags, so it keeps other flags
                    // and leaves the typeface alone.
                    if ("BOLD".equalsIgnoreCase(data.getStyle().getNormal().getWeight())) {
                        button.setTypeface(null, Typeface.BOLD);
                    } else if ("ITALIC".equalsIgnoreCase(data.getStyle().getNormal().getWeight()))
                        button.setTypeface(null, Typeface.ITALIC);
                    else if ("UNDERLINE".equalsIgnoreCase(data.getStyle().getNormal().getWeight()))
                        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }

        }

        /**
         * Same mapping as applyNormalStyle but from style.selected; it layers on the normal style,
         * so an underline set earlier stays.
         */
        private void applySelectedStyle(SCTextView button, BotPostActionData data) {
            if (!ObjectHelper.isEmpty(data.getStyle()) && !ObjectHelper.isEmpty(data.getStyle().getSelected())) {
                if (!ObjectHelper.isEmpty(data.getStyle().getSelected().getSize()))
                    button.setTextSize(data.getStyle().getSelected().getSize());

                if (!ObjectHelper.isEmpty(data.getStyle().getSelected().getWeight())) {
                    if ("BOLD".equalsIgnoreCase(data.getStyle().getSelected().getWeight())) {
                        button.setTypeface(null, Typeface.BOLD);
                    } else if ("ITALIC".equalsIgnoreCase(data.getStyle().getSelected().getWeight()))
                        button.setTypeface(null, Typeface.ITALIC);
                    else if ("UNDERLINE".equalsIgnoreCase(data.getStyle().getSelected().getWeight()))
                        button.setPaintFlags(button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }
            }

        }

        /**
         * The button is shown as selected before validation, so it keeps that look even when
         * submission stops at a check below.
         */
        private void onButtonClicked(BotPostActionData data, View view) {
            button.requestFocus();
            button.setSelected(true);
            applySelectedStyle(button, data);

            mBotFeedPostCardView.mBotPostCustomVerticalView.clearFocus();
            // Flags missing required fields in the form before the check, so the user sees which
            // ones block submission.
            mBotFeedPostCardView.mBotPostCustomVerticalView.setRequiredErrorField();
            // Returns with no event when any required field is unset.
            if (!mBotFeedPostCardView.mBotPostCustomVerticalView.isAllRequiredFieldSet())
                return;

            // An attachment still uploading blocks submission; a short toast asks the user to
            // wait.
            if (mBotFeedPostCardView.mBotPostCustomVerticalView.isUploadInProgress()) {
                Toast.makeText(getContext(), getContext().getString(R.string.attachment_uploading_wait),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Saves the form before reading it, so getInputFromUser returns the saved values.
            mBotFeedPostCardView.mBotPostCustomVerticalView.saveData();

            HashMap<String, Object> entityHashMap =
                    mBotFeedPostCardView.mBotPostCustomVerticalView.getInputFromUser();
            // The button is disabled and dimmed only when at least one input entry exists; with an
            // empty map it stays enabled, though the event is still posted.
            if (entityHashMap.size() >= 1) {
                button.setEnabled(false);
                button.setAlpha(0.4f);
            }
            for (Map.Entry<String, Object> entry : entityHashMap.entrySet()) {
                Logger.d("input", "input from user" + entry.getKey() + " : " + entry.getValue());
            }

            // Hands the action and the collected input to bus subscribers, which do the actual
            // submission.
            BusProvider.getInstance().post(new BotPostActionEvent(data, entityHashMap));
        }
    }

    /**
     * The row is inflated against this view with attachToRoot false so its layout params are
     * resolved, then attached explicitly by addView.
     */
    public void addRow(BotPostActionData data) {
        try {
            LinearLayout tableRow = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_botpostaction_vertical, this, false);

            RowHolder holder = new RowHolder(tableRow, "dummy", data);

            holderArrayList.add(holder);
            addView(tableRow);

            // Actions of a post already created on the server are shown disabled at 40% alpha.
            if(currentPost.isPostCreatedToServer()) {
                holder.button.setEnabled(false);
                holder.button.setAlpha(0.4f);
            }

        } catch (Exception e) {
            // Inflation or holder failures are logged and that row is skipped; later rows are
            // still added.
            SCLogsManager.getSCLogger().logInfo("customview", e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);
        }
    }

    /**
     * Call again to rebind; it resets all rows and holders first.
     */
    public void bindData(BotPostActions data, BotPostSingle botFeedPostCardView, Post post) {
        List<BotPostActionData> postActionData = data.getData();
        // Sorts the list returned by data.getData() in place using BotPostActionData's natural
        // ordering, so rows follow that order.
        Collections.sort(postActionData);
        mBotFeedPostCardView = botFeedPostCardView;
        currentPost = post;
        // Fresh holder list and removeAllViews keep a rebind from duplicating rows.
        holderArrayList = new ArrayList<>();
        removeAllViews();
        for (BotPostActionData innerData : postActionData) {
            addRow(innerData);
            Logger.d("customview", "Row added " + innerData.toString());
        }
    }

}
