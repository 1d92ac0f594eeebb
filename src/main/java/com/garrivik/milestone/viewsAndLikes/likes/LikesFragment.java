/*
 * Shows who reacted, with five reaction tabs above a paged list, an empty-state layout and a
 * no-internet layout. onCreateView creates a LikesPresenter from the post and comment ids and
 * wires the tabs and retry views to onClick. When online, it requests the reaction counts and the
 * first page for the selected reaction. Tapping a tab changes the reaction index, highlights that
 * tab's divider and asks the presenter for a fresh list. The presenter reports back through
 * updateLikes, updateReactionCount and hideShowViews, which post their changes to the UI thread.
 */
package com.garrivik.milestone.viewsAndLikes.likes;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.NetworkUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.viewsAndLikes.BaseViewsLikesFragment;
import com.garrivik.milestone.viewsAndLikes.adapter.ViewsLikesAdapter;
import com.garrivik.milestone.viewsAndLikes.models.response.Reaction;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * LikesFragment
 * Concrete imlementation for the views and likes
 */
public class LikesFragment extends BaseViewsLikesFragment implements LikesContract.FragmentView, View.OnClickListener {

    /**
     * Tab containers for the five reactions; each one holds an animated icon, a title that shows
     * its count, and a divider that marks selection.
     */
    ConstraintLayout layoutAngry;
    ConstraintLayout layoutClap;
    ConstraintLayout layoutHappy;
    ConstraintLayout layoutLike;
    RelativeLayout mNoInternetLayout;
    protected SCTextView noLikesYetTextView;
    RelativeLayout noLikesYetRootLayout;
    ConstraintLayout layoutSad;
    public LinearLayout tabLayout;
    /**
     * Count labels of the tabs, filled by updateReactionCount; textLaugh belongs to the happy tab.
     */
    TextView textAngry;
    TextView textClap;
    TextView textLaugh;
    TextView textLike;
    TextView textSad;
    /**
     * Created anew in each onCreateView and detached in onDestroyView.
     */
    LikesContract.Presenter presenter;
    /**
     * Selected reaction index as set in onClick: 0 like, 1 clap, 2 happy, 3 sad, 4 angry. The
     * default 0 matches the like tab marked selected in onCreateView.
     */
    int reaction = 0;

    public LikesFragment() {
        // Required empty public constructor
    }


    /**
     * Create the presenter
     */
    private void createPresenter() {
        // Post and comment ids are read here, so they must be set before the view is created, as
        // ViewsLikesPagerAdapter does right after newInstance.
        presenter = new LikesPresenter(getPostId(), getCommentId());
        presenter.attachView(this);
    }

    private List<ViewsLikesData> getLikesList() {
        // Returns the presenter's own list, so the fragment and presenter share one list object.
        return presenter.getLikesList();
    }

    /**
     * Get the instance
     */
    public static LikesFragment newInstance() {
        // Arguments stay empty; ids are passed through setters on the returned fragment instead.
        Bundle args = new Bundle();
        LikesFragment fragment = new LikesFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Helper method indicating selection
     */
    private void setAsSelected(ConstraintLayout layout) {

        // Every divider is reset to the primary color first, so only the given tab ends up with a
        // white divider.
        setAsUnselectedSelected();
        layout.findViewById(R.id.divider).setBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * Helper method indicating selection
     */
    private void setAsUnselectedSelected() {

        layoutLike.findViewById(R.id.divider).setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
        layoutClap.findViewById(R.id.divider).setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
        layoutHappy.findViewById(R.id.divider).setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
        layoutSad.findViewById(R.id.divider).setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
        layoutAngry.findViewById(R.id.divider).setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());

    }

    /**
     * We need to update the UI state to show/hide no internet layout
     * as we need to realize incase the network is not available
     */
    private void showNoInternetLayout() {
        WeakReference<Object> weakReference = new WeakReference<>(getActivity());
        Activity activity = (Activity) weakReference.get();
        // With no activity attached, nothing changes on screen.
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The empty state and the list are both hidden, so only the no-internet layout
                // shows.
                noLikesYetRootLayout.setVisibility(View.GONE);
                getRecyclerView().setVisibility(View.GONE);
                mNoInternetLayout.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public int getReaction() {
        return reaction;
    }

    /**
     * Helper method to show no reaction yet
     */
    @Override
    public void hideShowViews(boolean showEmpty) {
        WeakReference<Object> weakReference = new WeakReference<>(getActivity());
        Activity activity = (Activity) weakReference.get();

        if (activity != null) {
            activity.runOnUiThread(() -> {
                // In both branches the no-internet layout is hidden, so a response replaces the
                // offline screen.
                if (showEmpty) {
                    noLikesYetRootLayout.setVisibility(View.VISIBLE);
                    getRecyclerView().setVisibility(View.GONE);
                    mNoInternetLayout.setVisibility(View.GONE);
                } else {
                    noLikesYetRootLayout.setVisibility(View.GONE);
                    getRecyclerView().setVisibility(View.VISIBLE);
                    mNoInternetLayout.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Listen for click on the appropriate views
     */
    @Override
    public void onClick(View v) {

        // Each reaction tab sets its index, marks itself selected and asks for a fresh list:
        // tapping the clap tab sets reaction to 1 and passes 1 to the presenter.
        switch (v.getId()) {
            case R.id.button_like:
                reaction = 0;
                setAsSelected(layoutLike);
                presenter.sendInitialRequestToFetchLikesData(reaction);
                break;

            case R.id.button_clap:
                reaction = 1;
                setAsSelected(layoutClap);
                presenter.sendInitialRequestToFetchLikesData(reaction);
                break;

            case R.id.button_happy:
                reaction = 2;
                setAsSelected(layoutHappy);
                presenter.sendInitialRequestToFetchLikesData(reaction);
                break;

            case R.id.button_sad:
                reaction = 3;
                setAsSelected(layoutSad);
                presenter.sendInitialRequestToFetchLikesData(reaction);
                break;

            case R.id.button_angry:
                reaction = 4;
                setAsSelected(layoutAngry);
                presenter.sendInitialRequestToFetchLikesData(reaction);
                break;

            // Retry does nothing while still offline, so the no-internet layout stays. Retry
            // reloads both the reaction counts and the likes list.
            case R.id.iv_retry_fetch:
            case R.id.tv_retry:
                // Retry fetching the likes data
                if (NetworkUtils.isNetworkConnected()) {
                    // Add the loader when network came again
                    checkForEmptyAndAddLoader(getLikesList());
                    // The list is pushed to the adapter before the two requests, so the loader row
                    // appears at once. The current reaction index is kept, so the list reloads for
                    // the tab already selected.
                    updateLikes(getLikesList());
                    // Make a call to get the reaction counts
                    presenter.sendReactionCountRequest();
                    // Remove the no internet and make sure to show the appropriate view
                    // reactions
                    presenter.sendInitialRequestToFetchLikesData(reaction);
                }
                break;

            default:
                break;
        }

    }

    /**
     * On create of fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * OnCreateView of fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The presenter is built and created before inflation, and the steps after this rely on
        // it.
        createPresenter();
        presenter.create();

        View mRootView = inflater.inflate(R.layout.fragment_likes, container, false);
        noLikesYetRootLayout = mRootView.findViewById(R.id.rl_no_likes_yet_root);
        noLikesYetTextView = mRootView.findViewById(R.id.textview_no_likes_yet);
        mNoInternetLayout = mRootView.findViewById(R.id.rl_no_internet);
        tabLayout = mRootView.findViewById(R.id.tabs);


        //Like
        layoutLike = mRootView.findViewById(R.id.button_like);
        // Each tab icon loops its Lottie animation indefinitely and renders in software.
        LottieAnimationView animView = layoutLike.findViewById(R.id.icon);
        animView.setAnimation("reactions/like.json");
        animView.playAnimation();
        animView.loop(true);
        animView.setRenderMode(RenderMode.SOFTWARE);
        textLike = layoutLike.findViewById(R.id.title);

        //Clap
        layoutClap = mRootView.findViewById(R.id.button_clap);
        LottieAnimationView clapView = layoutClap.findViewById(R.id.icon);
        clapView.setAnimation("reactions/clap.json");
        clapView.playAnimation();
        clapView.loop(true);
        clapView.setRenderMode(RenderMode.SOFTWARE);
        textClap = layoutClap.findViewById(R.id.title);

        //Laugh
        layoutHappy = mRootView.findViewById(R.id.button_happy);
        LottieAnimationView happyView = layoutHappy.findViewById(R.id.icon);
        happyView.setAnimation("reactions/happy.json");
        happyView.playAnimation();
        happyView.loop(true);
        happyView.setRenderMode(RenderMode.SOFTWARE);
        textLaugh = layoutHappy.findViewById(R.id.title);

        //Sad
        layoutSad = mRootView.findViewById(R.id.button_sad);
        LottieAnimationView sadView = layoutSad.findViewById(R.id.icon);
        sadView.setAnimation("reactions/sad.json");
        sadView.playAnimation();
        sadView.loop(true);
        sadView.setRenderMode(RenderMode.SOFTWARE);
        textSad = layoutSad.findViewById(R.id.title);

        //Angry
        layoutAngry = mRootView.findViewById(R.id.button_angry);
        LottieAnimationView angryView = layoutAngry.findViewById(R.id.icon);
        angryView.setAnimation("reactions/angry.json");
        angryView.playAnimation();
        angryView.loop(true);
        angryView.setRenderMode(RenderMode.SOFTWARE);
        textAngry = layoutAngry.findViewById(R.id.title);

        noLikesYetTextView.setText(getResources().getString(R.string.no_reactions_yet));

        // Click
        layoutClap.setOnClickListener(this);
        layoutLike.setOnClickListener(this);
        layoutHappy.setOnClickListener(this);
        layoutSad.setOnClickListener(this);
        layoutAngry.setOnClickListener(this);

        // The like tab starts selected, matching the default reaction of 0.
        setAsSelected(layoutLike);
        // Initialize the recyclerview
        setUpRecyclerView(mRootView);
        // Fetch the Views data for  the given id
        if (NetworkUtils.isNetworkConnected()) {
            // Add the loader initially
            checkForEmptyAndAddLoader(getLikesList());
            // Order matters here: the loader row is shown first, then the reaction counts and the
            // first page for the like tab are requested.
            updateLikes(getLikesList());

            // Make a call to get the reaction counts
            presenter.sendReactionCountRequest();

            // Send request to fetch the data initially
            presenter.sendInitialRequestToFetchLikesData(reaction);
        } else {
            // While offline, nothing is requested until a retry click finds the network connected.
            showNoInternetLayout();
        }
        // scroll listener
        setOnScrollListnerOnRecyclerView();

        // Set UI colors
        setUITheme(mRootView);


        // Retry view click listener
        mRootView.findViewById(R.id.iv_retry_fetch).setOnClickListener(this);
        // Both retry views are handled by the same case in onClick.
        mRootView.findViewById(R.id.tv_retry).setOnClickListener(this);

        return mRootView;
    }

    /**
     * On destroy view
     */
    @Override
    public void onDestroyView() {

        // The presenter is only set once onCreateView has run.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * On fragment pause
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume call the presenter without a null check, so they assume onCreateView
        // has already created it.
        presenter.pause();
    }

    /**
     * Resume
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * On view created
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar takes the theme's dark primary color once the view exists.
        applyThemeStatusBarColor(AppTheme.getInstance(getActivity()).getPrimaryDarkColor());
    }

    /**
     * Initialize the recyclerview with an adatper
     */
    @Override
    public void setAdapterForRecyclerView(RecyclerView recyclerView) {
        // The new adapter is stored with setAdapter, so getAdapter returns this same instance to
        // the rest of the fragment.
        setAdapter(new ViewsLikesAdapter());
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * Update using app theme's color
     */
    public void setUITheme(View rootView) {
        // The retry icon is tinted grey, and every tab gets the primary color, the same color
        // unselected dividers use. As a result, only the white divider of the selected tab stands
        // out.
        ColoriseUtil.coloriseImageView(rootView.findViewById(R.id.iv_retry_fetch), ContextCompat.getColor(rootView.findViewById(R.id.iv_retry_fetch).getContext(), R.color.grey));
        layoutLike.setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
        layoutClap.setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
        layoutAngry.setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
        layoutHappy.setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
        layoutSad.setBackgroundColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
    }

    /**
     * We need to show the appropiate layout with no likes
     */
    @Override
    public void updateLikes(List<ViewsLikesData> viewsLikesData) {
        WeakReference<Object> weakReference = new WeakReference<>(getActivity());
        Activity activity = (Activity) weakReference.get();
        if (activity != null) {
            // updateContent runs on the UI thread; with no activity attached, the update is
            // dropped.
            activity.runOnUiThread(() -> updateContent(viewsLikesData));
        }
    }

    /**
     * Show the count of each reaction
     */
    @Override
    public void updateReactionCount(Reaction reactionCount) {
        runOnUIThread(() -> { // Update the UI with all the reactions and visibility
            // Only positive counts are written, so a zero leaves the label as it was: with
            // getReaction0() 5 and getReaction1() 0, the like label reads 5 and the clap label is
            // unchanged. getReaction0 to getReaction4 map to like, clap, laugh, sad and angry, the
            // same order as the indexes in onClick.
            if (reactionCount.getReaction0() > 0) {
                textLike.setText(reactionCount.getReaction0() + "");
            }
            if (reactionCount.getReaction1() > 0) {
                textClap.setText(reactionCount.getReaction1() + "");
            }
            if (reactionCount.getReaction2() > 0) {
                textLaugh.setText(reactionCount.getReaction2() + "");
            }
            if (reactionCount.getReaction3() > 0) {
                textSad.setText(reactionCount.getReaction3() + "");
            }
            if (reactionCount.getReaction4() > 0) {
                textAngry.setText(reactionCount.getReaction4() + "");
            }

        });
    }

    /**
     * Returns the presenter made in createPresenter, or null before onCreateView has run.
     */
    @Override
    public LikesContract.Presenter getPresenter() {
        return presenter;
    }


}
