package com.garrivik.milestone.home.chats;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.utils.GarriVikUtils;

/**
 * Swipe a chat row to the right to reply to it. The row follows the finger for at most 64dp and
 * springs back; a completed swipe hands the row's position to the listener.
 */
public class MessageSwipeController extends ItemTouchHelper.SimpleCallback {

    public interface SwipeControllerActions {
        void showReplyUI(int position);
    }

    private final SwipeControllerActions swipeControllerActions;
    private final float maxSwipeDistance;

    public MessageSwipeController(Context context, SwipeControllerActions swipeControllerActions) {
        super(0, ItemTouchHelper.RIGHT);
        this.swipeControllerActions = swipeControllerActions;
        this.maxSwipeDistance = GarriVikUtils.convertDpToPixel(64f, context);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // The row is bound again so it comes back into place instead of staying swiped away.
        if (viewHolder.getBindingAdapter() != null && position != RecyclerView.NO_POSITION) {
            viewHolder.getBindingAdapter().notifyItemChanged(position);
        }
        swipeControllerActions.showReplyUI(position);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, Math.min(dX, maxSwipeDistance), dY, actionState, isCurrentlyActive);
    }
}
