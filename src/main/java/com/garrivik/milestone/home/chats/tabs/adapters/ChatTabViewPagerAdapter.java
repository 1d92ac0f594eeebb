package com.garrivik.milestone.home.chats.tabs.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garrivik.milestone.fragments.ChatListFragment;
import com.garrivik.milestone.home.chats.groups.fragments.ChatGroupListFragment;

/**
 * The two pages of the chat tab: the user's chats first, then the chat groups to join. titles
 * holds one title per page, in that order.
 */
public class ChatTabViewPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;

    public ChatTabViewPagerAdapter(FragmentManager fragmentManager, String[] titles) {
        super(fragmentManager);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ChatListFragment();
        }
        return new ChatGroupListFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
