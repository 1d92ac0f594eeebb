/*
 * Lays out a bot post's actions as rows of up to three text buttons. bindData sorts the action
 * list in place, removes earlier rows and cuts the sorted list into slices of three, each passed
 * to addRow. addRow inflates a row, and ActionRowHolder looks up its three buttons, tints them
 * with the theme's primary colour and fills the first one, two or three with labels. addRow
 * expects bindData to have created holderArrayList first.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.BotPostActionData;
import com.garrivik.milestone.models.BotPostActions;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BotPostActionHorizontalView extends LinearLayout {

    private final String TYPE_NORMAL = "NORMAL";
    private final String TYPE_INPUT = "INPUT";
    private final String TYPE_SELECT = "SELECT";

    ArrayList<ActionRowHolder> holderArrayList;

    /**
     * Only the buttons that receive a label are made visible; the rest keep the visibility set in
     * the row layout, and an empty list fills none.
     */
    class ActionRowHolder {
        SCTextView firstAction, secondAction, thirdAction;

        public ActionRowHolder(LinearLayout parent, String xmlLayout, List<BotPostActionData> mActionList) {


            try {
                // A missing id or a view of another type throws, and the catch below logs it and
                // leaves the row unfilled.
                firstAction = (SCTextView) parent.findViewById(R.id.btn_post_haction1);
                secondAction = (SCTextView) parent.findViewById(R.id.btn_post_haction2);
                thirdAction = (SCTextView) parent.findViewById(R.id.btn_post_haction3);

                ColoriseUtil.coloriseText(firstAction, AppTheme.getInstance(getContext()).getPrimaryColor());

                ColoriseUtil.coloriseText(secondAction, AppTheme.getInstance(getContext()).getPrimaryColor());

                ColoriseUtil.coloriseText(thirdAction, AppTheme.getInstance(getContext()).getPrimaryColor());

                if (mActionList.size() == 1) {
                    firstAction.setText(mActionList.get(0).getLabel());
                    firstAction.setVisibility(View.VISIBLE);

                } else if (mActionList.size() == 2) {

                    firstAction.setText(mActionList.get(0).getLabel());
                    firstAction.setVisibility(View.VISIBLE);

                    secondAction.setText(mActionList.get(1).getLabel());
                    secondAction.setVisibility(View.VISIBLE);

                } else if (mActionList.size() == 3) {

                    firstAction.setText(mActionList.get(0).getLabel());
                    firstAction.setVisibility(View.VISIBLE);
                    secondAction.setText(mActionList.get(1).getLabel());
                    secondAction.setVisibility(View.VISIBLE);

                    thirdAction.setText(mActionList.get(2).getLabel());
                    thirdAction.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logInfo("customview", e.getMessage());
                SCLogsManager.getSCLogger().logWarn(e);
            }


        }


    }

    public BotPostActionHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    public void addRow(List<BotPostActionData> mActionList) {
        try {
            // Not attached on inflate, so the row gets this view's layout parameters but is added
            // only after its holder is built.
            LinearLayout mLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_botpostaction_horizontal, this, false);

            ActionRowHolder actionRowHolder = new ActionRowHolder(mLayout, "dummy", mActionList);

            holderArrayList.add(actionRowHolder);
            addView(mLayout);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logInfo("customview", e.getMessage());
            SCLogsManager.getSCLogger().logWarn(e);
        }

    }

    public void bindData(BotPostActions actions) {

        // Uses the natural order of BotPostActionData and reorders the caller's list itself.
        Collections.sort(actions.getData());

        // A new list on each bind drops the holders of earlier rows along with their removed
        // views.
        holderArrayList = new ArrayList<>();
        removeAllViews();
        int noRow = findNoOfRow(actions.getData().size());
        for (int i = 0; i < noRow; i++) {
            // Seven actions give slices [0,3), [3,6) and [6,7), the last row holding one button.
            int start = i * 3;
            int end = start + 3;
            if (end > actions.getData().size()) {
                end = actions.getData().size();
            }

            // subList is a view onto the sorted list, not a copy.
            addRow(actions.getData().subList(start, end));

        }
    }

    int findNoOfRow(int no) {
        // Rounds up: 0 actions give 0 rows, 3 give 1, 4 give 2.
        return no % 3 == 0 ? (no / 3) : ((no / 3) + 1);
    }
}
