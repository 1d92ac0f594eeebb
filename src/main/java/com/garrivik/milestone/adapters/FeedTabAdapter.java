/*
 * Supplies a two-page fragment pager: page 0 is a PostListFragment and page 1 is a
 * JoinListFragment, each built anew whenever the pager asks for it.
 */
package com.garrivik.milestone.adapters;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.fragments.JoinListFragment;
import com.garrivik.milestone.home.feedslist.PostListFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count; getItem handles only indexes 0 and 1.
     */
    private static final int NUM_ITEMS = 2;
    public static final Companion Companion = new Companion(null);

    @Override
    public Fragment getItem(int i) {
        BaseFragment baseFragment = null;
        // Any index other than 0 or 1 leaves baseFragment null when it reaches Intrinsics.checkNotNull.
        switch (i) {
            case 0:
                baseFragment = new PostListFragment();
                break;
            case 1:
                baseFragment = new JoinListFragment();
                break;
        }
        Intrinsics.checkNotNull(baseFragment);
        return baseFragment;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Parcelable saveState() {
        // Returning null leaves the pager with no saved state from this adapter to restore.
        return null;
    }

    public FeedTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // Checked after super, which must be the first statement.
        Intrinsics.checkNotNull(fragmentManager);
    }

    /**
     * Has no members beyond its two constructors.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
