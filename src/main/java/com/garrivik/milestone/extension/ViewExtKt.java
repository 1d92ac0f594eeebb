/*
 * Adds item click and long-click reporting to RecyclerView rows, plus shorthand for setting view
 * visibility. The click helpers register a child attach-state listener. It puts a click handler on
 * each row view when the row attaches and removes it when the row detaches, so recycled rows are
 * rewired every time they come back on screen. On a click, the row's current adapter position is
 * looked up, so a row that has moved since it attached still reports its new position.
 */
package com.garrivik.milestone.extension;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtKt {
    public static final void addOnItemClickListener(androidx.recyclerview.widget.RecyclerView recyclerView, final com.garrivik.milestone.extension.OnItemClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        // A view holds one click listener, so each attach replaces whatever handler the row had
        // before.
        recyclerView.addOnChildAttachStateChangeListener(new androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(android.view.View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public final void onClick(android.view.View clickedView) {
                        handleItemClick(view, recyclerView, onClickListener, clickedView);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(android.view.View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Clearing on detach keeps off-screen or recycled rows from still holding and
                // firing the callback.
                view.setOnClickListener(null);
            }

            private static final void handleItemClick(android.view.View $view, androidx.recyclerview.widget.RecyclerView $this_addOnItemClickListener, com.garrivik.milestone.extension.OnItemClickListener $onClickListener, android.view.View it) {
                Intrinsics.checkNotNullParameter($view, "$view");
                Intrinsics.checkNotNullParameter($this_addOnItemClickListener, "$this_addOnItemClickListener");
                Intrinsics.checkNotNullParameter($onClickListener, "$onClickListener");
                // The soft keyboard is hidden before the callback runs. If no input method service
                // is returned, this step is skipped and the click is still reported.
                android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager) $view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow($view.getWindowToken(), 0);
                }
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's
                // position is not yet known, for example while adapter updates are pending, and
                // that value is passed through as is.
                $onClickListener.onItemClicked($this_addOnItemClickListener.getChildViewHolder($view).getAdapterPosition(), $view);
            }
        });
    }

    public static final void addOnItemLongClickListener(androidx.recyclerview.widget.RecyclerView recyclerView, final com.garrivik.milestone.extension.OnItemLongClickListener onLongClickListener) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        Intrinsics.checkNotNullParameter(onLongClickListener, "onLongClickListener");
        recyclerView.addOnChildAttachStateChangeListener(new androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(android.view.View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                view.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                    @Override
                    public final boolean onLongClick(android.view.View clickedView) {
                        // The callback's boolean is returned to the framework. True consumes the
                        // long click, so no normal click follows.
                        return handleItemLongClick(recyclerView, view, onLongClickListener, clickedView);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(android.view.View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Same cleanup as the click version, so detached rows drop the long-click
                // callback.
                view.setOnLongClickListener(null);
            }

            private static final boolean handleItemLongClick(androidx.recyclerview.widget.RecyclerView $this_addOnItemLongClickListener, android.view.View $view, com.garrivik.milestone.extension.OnItemLongClickListener $onLongClickListener, android.view.View it) {
                Intrinsics.checkNotNullParameter($this_addOnItemLongClickListener, "$this_addOnItemLongClickListener");
                Intrinsics.checkNotNullParameter($view, "$view");
                Intrinsics.checkNotNullParameter($onLongClickListener, "$onLongClickListener");
                return $onLongClickListener.onItemLongClicked($this_addOnItemLongClickListener.getChildViewHolder($view).getAdapterPosition(), $view);
            }
        });
    }

    /**
     * False maps to GONE, not INVISIBLE, so the hidden view also gives up its layout space.
     */
    public static final void isVisible(android.view.View view, boolean flag) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (flag) {
            setVisible(view);
        } else {
            setGone(view);
        }
    }

    public static final void setGone(android.view.View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(android.view.View.GONE);
    }

    /**
     * INVISIBLE hides the view but keeps its space in the layout, unlike setGone.
     */
    public static final void setInVisible(android.view.View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(android.view.View.INVISIBLE);
    }

    public static final void setVisible(android.view.View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(android.view.View.VISIBLE);
    }
}
