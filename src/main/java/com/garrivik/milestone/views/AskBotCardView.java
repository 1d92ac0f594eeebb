/*
 * A card view that inflates the ask-bot layout and sets its label. Once setMerchantCard is called,
 * it tints the action button and text from the app theme and makes the button open
 * SpotBotListFragment.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrivik.R;
import com.garrivik.milestone.spotbots.fragments.SpotBotListFragment;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.HashMap;
import java.util.Map;

public class AskBotCardView extends BaseImageHeaderForSpot implements View.OnClickListener {
  SCTextView askBotTv;
  public LinearLayout askTheBt ;
  Map<String, String> channelImageColor= new HashMap<>();

  public AskBotCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();

  }

  /**
   * Runs from the constructor, so askTheBt and askBotTv are set before setMerchantCard
   * dereferences them.
   */
  private void init() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.ask_bot_layout, this);
    askTheBt = findViewById(R.id.ll_askBot_action);
    askBotTv = findViewById(R.id.tv_askBot);
    askBotTv.setText(R.string.ask_the_spot_bot);

  }

  @Override
  public void onClick(final View v) {



    // getContext() must be an Activity, or the cast below throws ClassCastException.
    if (v.getId() == R.id.ll_askBot_action) {
      FragmentUtils.getInstance().loadFragmentWithTagForAdd((Activity) getContext(), SpotBotListFragment.class, null
          , true, false);
    }


  }

  public void setMerchantCard() {
    // The cast requires the button's background to be a GradientDrawable, which is then coloured
    // with the theme's primary colour.
    GradientDrawable drawable = (GradientDrawable) askTheBt.getBackground();
    ColoriseUtil.coloriseDrawable(drawable, AppTheme.getInstance(getContext()).getPrimaryColor());
    ColoriseUtil.coloriseText(askBotTv,
        AppTheme.getInstance(getContext()).getWhiteTextColor());
    // The listener is registered only here, so the button ignores taps until setMerchantCard runs.
    askTheBt.setOnClickListener(this);



  }

}
