/*
 * Two-tab screen for a post's interactions. onCreate reads the post, its id, the tab to open, the
 * interaction list and the title from the arguments. onViewCreated builds a ViewPager whose
 * adapter receives the post's channel, view count and read count. Tab 0 is labelled read-by when
 * the interaction list contains "readCount" and viewed-by otherwise; tab 1 shows the reaction
 * label in upper case. The pager adapter is dropped in onDestroyView and rebuilt the next time the
 * view is created.
 */
package com.garrivik.milestone.viewsAndLikes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.GenericSpotThemeImpl;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.viewsAndLikes.adapter.ViewsLikesPagerAdapter;

import java.util.ArrayList;

public class ViewsLikesFragment extends BaseFragment implements BackAndTitleOnly {

    private TabLayout tabLayout;

    private String postId;

    Post post;

    private String viewLikeCount;

    private ViewsLikesPagerAdapter pagerAdapter;

    private ArrayList<String> mPostInteractionTabs = new ArrayList<>();

    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; getArguments must return a bundle here, since getBundledData
        // reads it without a check.
        getBundledData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_likes_views_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar();
        tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager pager = view.findViewById(R.id.pager);

        setupPager(pager);
        // setupWithViewPager creates the tabs from the pager adapter, so setTabText has to run
        // after it to overwrite their labels.
        tabLayout.setupWithViewPager(pager);
        setTabText();
        // For example, 0 views and 3 reads still shows the tab strip; it is hidden only when both
        // counts are 0 or less.
        if ((post.getViews() > 0) || (post.getReadCount() > 0)) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // Applied last, so theming sees the tabs in their final state.
        GenericSpotThemeImpl.getInstance(getActivity()).viewLikeTabs(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden)
            notLeakyHandler.post(this::setupActionBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
    }

    private void setTabText() {
        //First tab lists readers or viewers, second tab lists reactions
        if (mPostInteractionTabs.contains("readCount")) {
            // The null checks cover a pager adapter that provides fewer tabs than expected.
            if (tabLayout.getTabAt(0) != null)
                tabLayout.getTabAt(0).setText(R.string.read_by);
        } else {
            if (tabLayout.getTabAt(0) != null)
                tabLayout.getTabAt(0).setText(R.string.viewed_by);
        }
        if (tabLayout.getTabAt(1) != null)
            tabLayout.getTabAt(1).setText(getString(R.string.reaction).toUpperCase());
    }

    @Override
    public void onDestroyView() {
        // release the pager adapter together with the view
        pagerAdapter = null;
        super.onDestroyView();
    }

    private void setupPager(ViewPager pager) {

        // Always null after onDestroyView, so each view creation builds a new adapter. The flag is
        // "readCount" only when the interaction list contains it, and "viewCount" otherwise.
        if(pagerAdapter == null) {
            String flag = "viewCount";
            if (mPostInteractionTabs.contains("readCount")) {
                flag = "readCount";
            }
            pagerAdapter = new ViewsLikesPagerAdapter(postId, post.get_channel(), flag,
                    getChildFragmentManager(), post.getViews(), post.getReadCount());
        }
        pager.setAdapter(pagerAdapter);
        // "viewCount" or "readCount" opens tab 0 and "likeCount" opens tab 1; any other value
        // leaves the pager on its current page.
        if (ObjectHelper.isSame(viewLikeCount, "viewCount")
                || ObjectHelper.isSame(viewLikeCount, "readCount")) {
            pager.setCurrentItem(0);
        } else if (ObjectHelper.isSame(viewLikeCount, "likeCount")) {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        setTitle(title);
    }

    public void getBundledData() {
        Bundle bundle = getArguments();
        // Reads POST_ID, the parcelable POST, VIEWORLIKE, the optional interaction list and
        // "title". When the interaction list is absent, the empty default list is kept.
        postId = bundle.getString(BaseConstants.POST_ID);
        post = bundle.getParcelable(BaseConstants.POST);
        viewLikeCount = bundle.getString(BaseConstants.VIEWORLIKE);
        if (bundle.containsKey(BaseConstants.LIST_OF_INTERACTIONS)) {
            mPostInteractionTabs = bundle.getStringArrayList(BaseConstants.LIST_OF_INTERACTIONS);
        }
        title = bundle.getString("title");
    }
}
