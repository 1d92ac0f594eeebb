/*
 * Lists the invite options (address book, manual entry, QR code) in a RecyclerView and routes taps
 * on them to a single OnItemClick listener. Each row's view type comes from comparing its action
 * text with string resources, and the QR row uses its own layout. The view holder binds a model in
 * one of two ways. A QR option that has its title but no subtitle yet shows a shimmer placeholder
 * and cannot be clicked. Otherwise the row shows its texts and either a resource icon or a QR
 * bitmap encoded from the model's image url. updateQRcodeData replaces the entry at index 2 and
 * triggers a rebind, which draws the QR code once its link arrives.
 */
package com.garrivik.milestone.inviteuser;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.theme.GenericSpotTheme;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;

public final class InviteUserOptionAdapter extends
        RecyclerView.Adapter<InviteUserOptionAdapter.InviteOptionVH> {

    /**
     * These are the values getItemViewType returns. Text that matches none of them falls back to
     * the adapter's default type 0, which equals ADDRESS_BOOK and so gets the list_item_add_user
     * layout.
     */
    private static final int ADDRESS_BOOK = 0;
    private static final int ADD_USERS_MANUALLY = 1;
    private static final int SHARE_QR_CODE = 2;

    /**
     * The list passed to the constructor is held as is, and getActions returns that same list.
     * Changes made to it from outside are not shown until the adapter is notified.
     */
    private final ArrayList<InviteUserOptionModel> actions;
    /**
     * This is null until setOnItemClick is called, and every callback checks it before use.
     */
    private OnItemClick onItemClick;

    // companion object holder
    public static final Companion Companion = new Companion();

    public InviteUserOptionAdapter(final ArrayList<InviteUserOptionModel> actions) {
        this.actions = actions;
    }

    @Override
    public final int getItemCount() {
        return ObjectHelper.getSize(actions);
    }

    @Override
    public final InviteOptionVH onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final InviteOptionVH inviteOptionVH;
        final View view;
        switch (viewType) {
            case ADDRESS_BOOK:
            case ADD_USERS_MANUALLY:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_add_user, parent, false);
                inviteOptionVH = new InviteOptionVH(view);
                break;
            case SHARE_QR_CODE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.qr_code_item_add_user, parent, false);
                inviteOptionVH = new InviteOptionVH(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_add_user, parent, false);
                inviteOptionVH = new InviteOptionVH(view);
                break;
        }
        return inviteOptionVH;
    }

    @Override
    public void onBindViewHolder(final InviteOptionVH holder, final int position) {
        holder.setData(actions.get(position));
        // The position is read when the click happens rather than captured at bind time, so a
        // moved row reports its current index. For a row that has already been removed,
        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemViewType(final int position) {
        final String actionText = actions.get(position).getActionText();
        // The match is exact equality with the localized strings, so a model's action text must
        // come from these same resources to get a specific type.
        if (AppHolder.getContext().getString(R.string.add_user_contact_action).equals(actionText)) {
            return ADDRESS_BOOK;
        } else if (AppHolder.getContext().getString(R.string.add_user_manual_action).equals(actionText)) {
            return ADD_USERS_MANUALLY;
        } else if (AppHolder.getContext().getString(R.string.add_user_qr_action).equals(actionText)) {
            return SHARE_QR_CODE;
        } else {
            return super.getItemViewType(position);
        }
    }

    public final void setOnItemClick(final InviteUserOptionAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final void updateQRcodeData(final InviteUserOptionModel inviteUserOptionModel) {
        // This requires the QR option to sit at index 2; a list with fewer than three entries
        // throws IndexOutOfBoundsException. notifyItemChanged rebinds that row, which runs setData
        // again with the new model.
        actions.set(2, inviteUserOptionModel);
        notifyItemChanged(2);
    }

    public final ArrayList<InviteUserOptionModel> getActions() {
        return actions;
    }

    // #Region object-expression interface callback
    public interface OnItemClick {
        /**
         * Specifies the action to take when invite via address book, manually adding contacts
         * and invite via qr code is clicked.
         *
         * @param position The position of the option in the invite option list.
         */
        void onClick(int position);

        /**
         * Specifies the callback when qr code is generated from the given link
         *
         * @param bitmap Bitmap of qr code generated.
         */
        void onImageLoaded(Bitmap bitmap);

        /**
         * Specifies the action to take when link is clicked, invite via qr code.
         *
         * @param model The option in the invite option list model.
         */
        void onSubTitleClick(InviteUserOptionModel model);

    }
    // #EndRegion object-expression interface callback

    public static final class Companion {
        private Companion() {
        }
    }

    // #Region ViewHolder
    public final class InviteOptionVH extends RecyclerView.ViewHolder {
        private final ImageView ivContent;
        private final SCTextView tvTitle;
        private final SCTextView tvSubTitle;
        private final SCTextView tvAction;
        private final ImageView ivCopy;
        private final ShimmerFrameLayout shimmerView;
        private final ConstraintLayout rootLayout;

        public InviteOptionVH(final View itemView) {
            super(itemView);
            ivContent = itemView.findViewById(R.id.iv_content);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            tvAction = itemView.findViewById(R.id.tv_action);
            shimmerView = itemView.findViewById(R.id.shimmer_view_container);
            rootLayout = itemView.findViewById(R.id.root_layout);
            ivCopy = itemView.findViewById(R.id.iv_copy_link);
            // The theme is applied once, when the holder is created, not on each bind.
            GenericSpotThemeImpl.Companion.getInstance(itemView.getContext()).inviteOptionAdapterTheme(itemView);
        }

        /**
         * Sets the data for the qr code option.
         *
         * @param data Holds the data for qr code option.
         */
        public final void setData(final InviteUserOptionModel data) {
            // This is the placeholder state: the QR option before its link is known, for example a
            // model with the QR title and an empty subtitle. Clicks are disabled until
            // updateQRcodeData supplies a subtitle.
            if (ObjectHelper.isSame(data.getTitle(), AppHolder.getContext().getResources().getString(R.string.add_user_qr_title))
                    && ObjectHelper.isEmpty(data.getSubTitle())) {
                shimmerView.setVisibility(View.VISIBLE);
                rootLayout.setVisibility(View.GONE);
                this.itemView.setEnabled(false);
                this.itemView.setClickable(false);
            } else {
                // Holders are recycled, so a holder that last showed the placeholder must be
                // enabled and made visible again here.
                this.itemView.setEnabled(true);
                this.itemView.setClickable(true);
                rootLayout.setVisibility(View.VISIBLE);
                shimmerView.setVisibility(View.GONE);
                tvTitle.setText(data.getTitle());
                tvAction.setText(data.getActionText());
                if (ObjectHelper.isEmpty(data.getTitle())) {
                    tvTitle.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                }
                if (ObjectHelper.isEmpty(data.getSubTitle())) {
                    tvSubTitle.setVisibility(View.GONE);
                    ivCopy.setVisibility(View.GONE);
                    GenericSpotTheme themeInstance = GenericSpotThemeImpl.Companion.getInstance(this.itemView.getContext());
                    themeInstance.inviteOptionAdapterCopyLinkTheme(itemView);

                } else {
                    tvSubTitle.setText(data.getSubTitle());
                    tvSubTitle.setVisibility(View.VISIBLE);
                    ivCopy.setVisibility(View.VISIBLE);
                }
                //check if existe a image url else we take image source if available
                if (ObjectHelper.isEmpty(data.getImageUrl())) {
                    ivContent.getLayoutParams().height = GarriVikUtils.convertDpToPixel(40,
                            AppHolder.getContext());
                    ivContent.getLayoutParams().width = GarriVikUtils.convertDpToPixel(40,
                            AppHolder.getContext());
                    ivContent.requestLayout();
                    ivContent.setImageDrawable(ContextCompat.getDrawable(ivContent.
                            getContext(), data.getResId()));
                } else {
                    ivContent.getLayoutParams().height = GarriVikUtils.convertDpToPixel(84,
                            AppHolder.getContext());
                    ivContent.getLayoutParams().width = GarriVikUtils.convertDpToPixel(84,
                            AppHolder.getContext());
                    ivContent.requestLayout();
                    QRCodeWriter writer = new QRCodeWriter();
                    try {
                        // A 512 by 512 size is requested, but the loops use the matrix's own width
                        // and height. Each module is written one pixel at a time, which is 262,144
                        // setPixel calls for 512 by 512, and this runs on every bind.
                        final BitMatrix bitMatrix = writer.encode(data.getImageUrl(), BarcodeFormat.QR_CODE, 512, 512);
                        int width = bitMatrix.getWidth();
                        int height = bitMatrix.getHeight();
                        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                        for (int x = 0; x < width; x++) {
                            for (int y = 0; y < height; y++) {
                                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                            }
                        }
                        // The listener receives the same bitmap that is displayed. Because the
                        // code is regenerated on every bind, onImageLoaded fires again each time
                        // this row rebinds.
                        if (onItemClick != null) {
                            onItemClick.onImageLoaded(bmp);
                        }
                        ivContent.setImageBitmap(bmp);
                    } catch (WriterException e) {
                        SCLogsManager.getSCLogger().logWarn(e);
                    }
                }
            }
            // The subtitle and the copy icon both report the bound model through onSubTitleClick.
            // These listeners are set on every bind, including in the placeholder state.
            tvSubTitle.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onSubTitleClick(data);
                }
            });
            ivCopy.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.onSubTitleClick(data);
                }
            });
        }
    }
    // #EndRegion ViewHolder
}
