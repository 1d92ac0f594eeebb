/*
 * Renders a bot post's content entries as stacked rows inside this vertical layout. bindData
 * stores the given width, sorts the entries and rebuilds the rows, calling addRow for each with
 * the same isFirst and isLast flags. addRow picks a presentation by type. Attachments become
 * either an image sized from deviceWidth and loaded through GlideUtils, or, for PDFs, a styled
 * label whose click posts an OpenPdfEvent. Other entries with text become a styled text view, and
 * title entries get theme colouring. Separators and margins depend on whether the post is first,
 * last or in the middle. deviceWidth is the state shared between the two methods, so bindData must
 * set it before rows are built.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OpenPdfEvent;
import com.garrivik.milestone.models.BotPostContent;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.Collections;
import java.util.List;

/**
 * custom view listing the content rows of a bot post
 */
public class BotPostContentView extends LinearLayout {

    /**
     * Entry types are compared case-insensitively against getType().
     */
    private final String TYPE_ATTACHMENT = "ATTACHMENT";

    private final String SUB_TYPE_ATTACHMENT_IMAGE = "IMG";

    /**
     * Attachment sub-type that selects the PDF label; any other sub-type is drawn as an image.
     */
    private final String SUB_TYPE_ATTACHMENT_PDF = "PDF";

    private final String TYPE_TITLE = "TITLE";

    private final String TYPE_TEXT = "TEXT";

    /**
     * Alignment values, matched case-insensitively against getText_align().
     */
    private final String ALIGN_LEFT = "LEFT";

    private final String ALIGN_RIGHT = "RIGHT";

    private final String ALIGN_CENTER = "CENTER";

    private final String STOP_ANIMATION = "stopAnimation";

    /**
     * Width passed to bindData; images take their size from it.
     */
    int deviceWidth;

    public BotPostContentView(Context context) {
        super(context);
    }

    public BotPostContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BotPostContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The item is inflated with a null root, so layout_ attributes on its root view are not
     * applied and addView supplies default params. Every branch fills in views inside this one
     * row.
     */
    public void addRow(BotPostContent data, boolean isFirst, boolean isLast) {
        LinearLayout tableRow = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_botpostcontent_item, null, false);



        if (TYPE_ATTACHMENT.equalsIgnoreCase(data.getType())) {
            // getAttachment_type() must be non-null for attachment entries; there is no catch
            // here, so a null throws out of bindData.
            if( !data.getAttachment_type().equalsIgnoreCase(SUB_TYPE_ATTACHMENT_PDF) ) {
                ImageView imageView = tableRow.findViewById(R.id.iv_botpostcontent_image);
                int deviceWidthTemp = deviceWidth;
                // Integer division happens before the multiply: a width of 1080 gives 1080/16 =
                // 67, then 67*9 = 603 px high for a near 16:9 box.
                int imageHeight = (deviceWidthTemp / 16) * 9;
                imageView.getLayoutParams().height = imageHeight;
                // The view is 5% wider than deviceWidth (1080 gives 1134), while Glide is asked
                // for deviceWidth by imageHeight.
                imageView.getLayoutParams().width = (int) (deviceWidth * 1.05);
                imageView.requestLayout();
                imageView.setVisibility(VISIBLE);
                GlideUtils.loadImage(data.getUrl(), (deviceWidthTemp), imageHeight, imageView);
            }

            // The PDF branch reuses the text view as a clickable document label instead of an
            // image.
            if( data.getAttachment_type().equalsIgnoreCase(SUB_TYPE_ATTACHMENT_PDF) ) {
                SCTextView textView = tableRow.findViewById(R.id.tv_botpostcontent_text);
                textView.setVisibility(VISIBLE);
                textView.setText(data.getTextContent());
                textView.setTypeface(null, Typeface.BOLD_ITALIC);
                textView.setTextSize(18);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // These margins are raw pixels, not dp; the relative start and end set next take
                // precedence over left and right once layout direction resolves.
                params.setMargins(20, 5, 5, 20);
                params.setMarginStart(20);
                params.setMarginEnd(20);
                textView.setLayoutParams(params);
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.event_attending_button_bg));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sponsored_post_view_button_bg));
                textView.setGravity(Gravity.CENTER);

                if (TYPE_TITLE.equalsIgnoreCase(data.getType())) {
                    View mSeparator = tableRow.findViewById(R.id.seprator_botpostcontent);
                    mSeparator.setVisibility(VISIBLE);
                    ColoriseUtil.coloriseBackgroundView(mSeparator,
                            AppTheme.getInstance(getContext()).getPrimaryColor());
                }

                // Replaces the text content with a fixed label resource, so every PDF entry shows
                // the same caption beside the document icon.
                textView.setText(R.string.payslip_pdf);
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(getContext(), R.drawable.document),
                        null, null, null);
                textView.setPaddingRelative(10, 0, 0, 0);
                textView.requestLayout();

                // Opening is left to bus subscribers; only the attachment URL is sent.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getInstance().post(new OpenPdfEvent(data.getUrl()));
                    }
                });
            }
        } else if (data.getTextContent() != null && !data.getTextContent().isEmpty()) {
            // Non-attachment entries render only with non-null, non-empty text; otherwise the row
            // is still added with nothing made visible.
            SCTextView textView = tableRow.findViewById(R.id.tv_botpostcontent_text);
            textView.setVisibility(VISIBLE);

            textView.setText(data.getTextContent());

            // A weight in the nested style wins; the top-level weight is used only when the style
            // or its weight is empty. Weights other than bold, italic or underline are ignored.
            if(!ObjectHelper.isEmpty(data.getStyle()) &&
                    !ObjectHelper.isEmpty(data.getStyle().getWeight())) {
                if ("BOLD".equalsIgnoreCase(data.getStyle().getWeight())) {
                    textView.setTypeface(null, Typeface.BOLD);
                } else if ("ITALIC".equalsIgnoreCase(data.getStyle().getWeight()))
                    textView.setTypeface(null, Typeface.ITALIC);
                else if ("UNDERLINE".equalsIgnoreCase(data.getStyle().getWeight()))
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else if (!ObjectHelper.isEmpty(data.getWeight())) {
                if ("BOLD".equalsIgnoreCase(data.getWeight())) {
                    textView.setTypeface(null, Typeface.BOLD);
                } else if ("ITALIC".equalsIgnoreCase(data.getWeight()))
                    textView.setTypeface(null, Typeface.ITALIC);
                else if ("UNDERLINE".equalsIgnoreCase(data.getWeight()))
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            // Size precedence: style size, then top-level size, else 16; setTextSize(float) takes
            // sp units.
            if(!ObjectHelper.isEmpty(data.getStyle()) && !ObjectHelper.isEmpty(data.getStyle().getSize()))
                textView.setTextSize(data.getStyle().getSize());
            else if(!ObjectHelper.isEmpty(data.getSize()))
                textView.setTextSize(data.getSize());
            else
                textView.setTextSize(16);

            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, and
            // nothing here catches it.
            if (!ObjectHelper.isEmpty(data.getColor()))
                textView.setTextColor(Color.parseColor(data.getColor()));


            // An unrecognised or empty alignment keeps the gravity from the item layout.
            if (!ObjectHelper.isEmpty(data.getText_align())) {
                if (ALIGN_CENTER.equalsIgnoreCase(data.getText_align())) {
                    textView.setGravity(Gravity.CENTER);
                } else if (ALIGN_LEFT.equalsIgnoreCase(data.getText_align()))
                    textView.setGravity(Gravity.START);
                else if (ALIGN_RIGHT.equalsIgnoreCase(data.getText_align()))
                    textView.setGravity(Gravity.END);
            }

            if (TYPE_TITLE.equalsIgnoreCase(data.getType())) {

                // FILL_PARENT is the older name for MATCH_PARENT.
                LinearLayout.LayoutParams textViewLayoutParams =
                        new LayoutParams(LayoutParams.FILL_PARENT,
                                LayoutParams.FILL_PARENT);

                View mSeparator = tableRow.findViewById(R.id.seprator_botpostcontent);
                ColoriseUtil.coloriseBackgroundView(mSeparator,
                        AppTheme.getInstance(getContext()).getPrimaryColor());
                // isFirst and isLast are the same for every row of one bindData call. Middle posts
                // show the separator with an 8dp bottom margin and 16dp end margin; first or last
                // posts hide it, with 0dp bottom and 12dp end.
                if (!isFirst && !isLast) {
                    mSeparator.setVisibility(VISIBLE);
                    textViewLayoutParams.setMargins((int) DeviceDimensionsHelper.convertDpToPixel(12, getContext()),
                            (int) DeviceDimensionsHelper.convertDpToPixel(8, getContext()),
                            (int) (DeviceDimensionsHelper.convertDpToPixel(12, getContext())),
                            (int) DeviceDimensionsHelper.convertDpToPixel(8, getContext()));
                    textViewLayoutParams.setMarginStart((int) DeviceDimensionsHelper.convertDpToPixel(12, getContext()));
                    textViewLayoutParams.setMarginEnd((int) (DeviceDimensionsHelper.convertDpToPixel(16, getContext())));
                } else {
                    textViewLayoutParams.setMargins((int) DeviceDimensionsHelper.convertDpToPixel(12, getContext()),
                            (int) DeviceDimensionsHelper.convertDpToPixel(8, getContext()),
                            (int) (DeviceDimensionsHelper.convertDpToPixel(12, getContext())),
                            (int) DeviceDimensionsHelper.convertDpToPixel(0, getContext()));
                    textViewLayoutParams.setMarginStart((int) DeviceDimensionsHelper.convertDpToPixel(12, getContext()));
                    textViewLayoutParams.setMarginEnd((int) (DeviceDimensionsHelper.convertDpToPixel(12, getContext())));
                    mSeparator.setVisibility(GONE);
                }
                textView.setLayoutParams(textViewLayoutParams);

                // A title with no explicit colour takes the theme's primary colour.
                if(ObjectHelper.isEmpty(data.getColor()))
                    ColoriseUtil.coloriseText(textView,
                        AppTheme.getInstance(getContext()).getPrimaryColor());

            } else {
                // Non-title text keeps the inflated layout params in middle posts and only shows
                // the separator there.
                View mSeparator = tableRow.findViewById(R.id.seprator_botpostcontent);
                ColoriseUtil.coloriseBackgroundView(mSeparator,
                        AppTheme.getInstance(getContext()).getPrimaryColor());
                if (!isFirst && !isLast) {
                    mSeparator.setVisibility(VISIBLE);
                } else {
                    // First or last posts get uniform 12dp side and 8dp vertical margins, with the
                    // separator hidden.
                    LinearLayout.LayoutParams textViewLayoutParams =
                            new LayoutParams(LayoutParams.FILL_PARENT,
                                    LayoutParams.FILL_PARENT);
                    textViewLayoutParams.setMargins((int) DeviceDimensionsHelper.convertDpToPixel(12, getContext()),
                            (int) DeviceDimensionsHelper.convertDpToPixel(8, getContext()),
                            (int) (DeviceDimensionsHelper.convertDpToPixel(12, getContext())),
                            (int) DeviceDimensionsHelper.convertDpToPixel(8, getContext()));
                    textViewLayoutParams.setMarginStart((int) DeviceDimensionsHelper.convertDpToPixel(12, getContext()));
                    textViewLayoutParams.setMarginEnd((int) (DeviceDimensionsHelper.convertDpToPixel(12, getContext())));
                    textView.setLayoutParams(textViewLayoutParams);

                    mSeparator.setVisibility(GONE);
                }
            }


        }

        // Every entry adds a row, even when no branch made any child visible.
        addView(tableRow);
    }


    /**
     * Sorts the caller's list in place by BotPostContent's natural ordering, then rebuilds all
     * rows from scratch.
     */
    public void bindData(List<BotPostContent> data, int width, boolean isFirst, boolean isLast) {
        deviceWidth = width;
        Collections.sort(data);
        removeAllViews();
        for (BotPostContent innerData : data) {
            addRow(innerData, isFirst, isLast);
        }

    }

}
