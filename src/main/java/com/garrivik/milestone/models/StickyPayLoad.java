/*
 * Mutable holder for the details of a change to a list of sticky posts: the post list itself, a
 * name and a payload string, a scroll-to-start flag, and three positions for removal, insertion
 * and a current index. The positions start at -1 until a caller sets them, and the two strings
 * start empty rather than null.
 */
package com.garrivik.milestone.models;

import com.garrivik.milestone.utils.LogField;

import java.util.ArrayList;
import java.util.List;

public final class StickyPayLoad {
    @LogField
    private int removeIndex;
    @LogField
    private int index;
    @LogField
    private boolean needToScrollToStart;
    @LogField
    private int insertIndex;
    @LogField
    private String name = "";
    private List<? extends Post> stickyPostsList = new ArrayList<Post>();
    @LogField
    private String payLoad = "";

    public StickyPayLoad() {
        this.index = -1;
        this.removeIndex = -1;
        this.insertIndex = -1;
    }

    public final boolean getNeedToScrollToStart() {
        return this.needToScrollToStart;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setRemoveIndex(int removeIndex) {
        this.removeIndex = removeIndex;
    }

    public final int getRemoveIndex() {
        return this.removeIndex;
    }

    public final void setStickyPostsList(List<? extends Post> stickyPostsList) {
        this.stickyPostsList = stickyPostsList;
    }

    /**
     * Returns the stored list itself, not a copy, through an unchecked cast to List<Post>.
     */
    public final List<Post> getStickyPostsList() {
        return (List<Post>) this.stickyPostsList;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setNeedToScrollToStart(boolean needToScrollToStart) {
        this.needToScrollToStart = needToScrollToStart;
    }

    public final void setInsertIndex(int insertIndex) {
        this.insertIndex = insertIndex;
    }

    public final int getInsertIndex() {
        return this.insertIndex;
    }

    public final void setPayLoad(String payLoad) {
        this.payLoad = payLoad;
    }

    public final String getPayLoad() {
        return this.payLoad;
    }
}
