/*
 * Shows one user's posts in a paged vertical list and fills it from search responses that arrive
 * on the event bus. onCreateView reads the user id and name from the arguments and requests page
 * 0. The inner scroll listener then asks for the next page once the last item is on screen during
 * a downward scroll. Bus subscribers keep postList and the adapter in step with likes, comments,
 * refreshes and spam reports, and also open links, video players and the detail screen. The
 * lifecycle methods, the subscribers and the scroll listener all share postList, currentPage,
 * loadingMore and busRegistered.
 */
package com.garrivik.milestone.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.activities.PlayYoutubeVideo;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.core.feed.ActivityFeedUtil;
import com.garrivik.milestone.core.feed.FeedApiService;
import com.garrivik.milestone.core.search.SearchService;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.core.user.event.UserListLikeEvent;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.OpenPostViaBranchLink;
import com.garrivik.milestone.events.StartBrowserActivity;
import com.garrivik.milestone.events.StartVideoPlayerEvent;
import com.garrivik.milestone.events.UserFeedRefreshEvent;
import com.garrivik.milestone.events.socketio.GetSpamTypesEvent;
import com.garrivik.milestone.events.socketio.LikePostEvent;
import com.garrivik.milestone.events.socketio.SearchUserPostResponse;
import com.garrivik.milestone.events.socketio.UserPostListCommentUpdate;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.home.feedslist.report.FeedSpamReporter;
import com.garrivik.milestone.home.feedslist.report.ISpamReporter;
import com.garrivik.milestone.home.feedslist.state_manager.ActivityFeedListStateManager;
import com.garrivik.milestone.home.feedslist.state_manager.GroupFeedListStateManager;
import com.garrivik.milestone.home.feedslist.userfeed.UserFeedRecyclerAdapter;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.models.NewComment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.request.CommentOptionRequest;
import com.garrivik.milestone.models.request.FeedOptionRequest;
import com.garrivik.milestone.models.request.LikeOptionRequest;
import com.garrivik.milestone.models.request.NewLike;
import com.garrivik.milestone.models.request.ReportSpam;
import com.garrivik.milestone.models.request.SearchUserPostRequest;
import com.garrivik.milestone.models.request.SpamTypeResponse;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.views.itemdecoration.PostListSpaceItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * postList goes to the adapter when it is built and again through setPostsList after bulk changes.
 * Each edit to postList in this class is followed by a notify or refreshPost call on the adapter
 * for the rows it touched.
 */
public class UserFeedList extends BaseFragment implements BackAndTitleOnly {

    private SCTextView searchStringTextView;
    private SCTextView noResults;
    private RecyclerView userPostList;
    /**
     * Holds the posts in the order the responses deliver them. It is extended page by page and
     * cleared only when a response arrives while currentPage is 0.
     */
    private List<Post> postList = new ArrayList<>();
    private NewUser user;
    private UserFeedRecyclerAdapter userFeedRecyclerAdapter;

    private String userId;
    private String userName;
    /**
     * Set by reportFeed from the bus, and the report dialog takes the post to report from it. If
     * no reporter has arrived yet, Submit only closes the dialog.
     */
    private ISpamReporter spamReporter;
    private EndlessScrollListener2 scrollListner;
    /**
     * Gives the scroll listener its first starting position. After that, the listener writes its
     * previous first visible position back here on each downward scroll.
     */
    private int scrolPos = 0;
    /**
     * Stops the same next page from being requested twice. It is set when a page is requested and
     * cleared when any search response arrives.
     */
    private boolean loadingMore = false;
    /**
     * Zero-based number of the page last requested. While it is 0, the next response replaces the
     * list instead of extending it.
     */
    private int currentPage = 0;
    /**
     * Records whether the fragment is on the bus, so onResume does not register a second time
     * after onCreateView already did.
     */
    private boolean busRegistered = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so that the first response after the view is created replaces the list instead of
        // appending to it.
        currentPage = 0;
        if (getActionBar() != null)
            getActionBar().show();

        setHasOptionsMenu(true);

        // The arguments may carry a parcelled user, a bare id and name, or both. Below, the user
        // object wins whenever it has an id.
        Bundle args = getArguments();
        if (args != null) {
            user = args.getParcelable("user");
        }
        if (args != null) {
            userId = args.getString("user_id");
        }

        if (args != null) {
            userName = args.getString("user_name");
        }
        View view = inflater.inflate(R.layout.fragment_search_post_list, container, false);
        searchStringTextView = view.findViewById(R.id.search_string);
        userPostList = view.findViewById(R.id.search_post_list);
        noResults = view.findViewById(R.id.noResults);
        userPostList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        userPostList.addItemDecoration(new PostListSpaceItemDecoration(false, false), 0);
        userFeedRecyclerAdapter = new UserFeedRecyclerAdapter(postList, false);
        userPostList.setAdapter(userFeedRecyclerAdapter);
        // For example, arguments with user_id "a" and a user whose id is "b" end up searching for
        // "b" and showing that user's name.
        if (user != null && user.get_id() != null) {
            userId = user.get_id();
            userName = user.getName();
        }

        // With no usable id, nothing is requested here and the bus stays unregistered until
        // onResume.
        if (userId != null && !userId.isEmpty()) {
            // Listens before asking: the answer can come before onResume registers.
            BusProvider.getInstance().register(this);
            busRegistered = true;
            searchUserPost(0, userId);
        }

        setupActionBar();

        // Built after scrolPos is final, because the listener copies scrolPos into
        // firstVisiblePosition when it is constructed.
        scrollListner = new EndlessScrollListener2();
        userPostList.addOnScrollListener(scrollListner);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter so the destroyed view no longer holds it or its item views.
        if (userPostList != null)
            userPostList.setAdapter(null);
        super.onDestroyView();
    }

    /**
     * Builds and shows the report dialog when the spam types arrive, with one radio button per
     * type. Report type 1001 picks the comment question as the title and any other value picks the
     * post question. A null type list shows nothing, although the progress dialog is still
     * dismissed.
     */
    @Subscribe
    public void onFetchSpamTypes(final GetSpamTypesEvent getSpamTypesEvent) {
        runOnUIThread(() -> {
            // The event can arrive after the fragment has left its activity, and both the
            // BaseActivity cast and the dialog need a live activity.
            if (getActivity() == null) {
                return;
            }
            ((BaseActivity) getActivity()).dismissProgressDialog();
            SCLogsManager.getSCLogger().logInfo("opening report window");
            View view;
            final List<SpamTypeResponse> types = getSpamTypesEvent.getSpamTypes();
            if (types != null) {
                LayoutInflater factory = LayoutInflater.from(getActivity());
                view = factory.inflate(R.layout.layout_dialog, null, false);
                RadioGroup rg;
                RadioButton rb;
                SCTextView title = view.findViewById(R.id.tv_alert_title);
                SCTextView message = view.findViewById(R.id.tv_alert_message);
                message.setVisibility(View.GONE);
                rg = view.findViewById(R.id.rg_options);
                if (getSpamTypesEvent.getReportType() == 1001) {
                    title.setText(R.string.question_reporting_comment);
                } else {
                    title.setText(R.string.question_reporting_post);
                }
                final RadioGroup finalRg;

                ColoriseUtil.coloriseText(title, AppTheme.getInstance(title.getContext()).getDarkTextColor());
                rb = null;
                for (SpamTypeResponse type : types) {
                    rb = new RadioButton(getActivity());
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    rb.setPaddingRelative(GarriVikUtils.convertDpToPixel(25, getActivity()), GarriVikUtils.convertDpToPixel(10, getActivity()),
                            GarriVikUtils.convertDpToPixel(0, getActivity()), GarriVikUtils.convertDpToPixel(8, getActivity()));

                    rb.setTypeface(Typeface.SANS_SERIF);
                    rb.setButtonDrawable(ColoriseUtil.getTintedDrawable(getResources(), R.drawable.report_radio_button, AppTheme.getInstance(rb.getContext()).getPrimaryColor()));
                    ColoriseUtil.coloriseRBText(rb, AppTheme.getInstance(rb.getContext()).getGreyTextColor());
                    rb.setText(type.getName());
                    rg.addView(rb);
                }
                // rb ends as the last button added, so the last type starts selected. With an
                // empty type list rb stays null and nothing is checked.
                if (rb != null) {
                    rb.setChecked(true);
                }

                finalRg = rg;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(view);

                builder.setPositiveButton(R.string.submit_init_cap, (dialog, id) -> {
                    SCLogsManager.getSCLogger().logInfo("closing report window");
                    // The checked button's position among the group's children is also its index
                    // in types. A result of -1 falls back to 0, the first type. For example, with
                    // three types and the second one checked, radioId is 1 and types.get(1) is
                    // used.
                    RadioButton rbTemp = (RadioButton) finalRg.findViewById(finalRg.getCheckedRadioButtonId());
                    int radioId = finalRg.indexOfChild(rbTemp);
                    radioId = radioId == -1 ? 0 : radioId;
                    // Protects the get below: with no types there is nothing to send, so Submit
                    // just closes the dialog.
                    if (types.isEmpty()) {
                        dialog.dismiss();
                        return;
                    }
                    String typeId = types.get(radioId).get_id();
                    Post startPost = null;
                    // The post to report is the one from the last FeedSpamReporter seen on the
                    // bus.
                    if (spamReporter != null) {
                        startPost = spamReporter.getPost();
                    }
                    if (startPost != null) {
                        ReportSpam reportSpam = new ReportSpam();
                        reportSpam.set_post(startPost.get_id());
                        reportSpam.set_user(UserUtil.getInstance().getCurrentUserId());
                        reportSpam.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
                        reportSpam.set_type(typeId);

                        // The location id and name are added only when the spot cache holds them.
                        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId() != null)
                            reportSpam.set_location(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationId());
                        if (SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName() != null)
                            reportSpam.setLocation(SpotHomeUtilsMemoryCache.getInstance().getChannelLocationName());

                        FeedApiService.getInstance().reportSpam(reportSpam);
                        // Right after the report is sent, the post is taken out of this list,
                        // without waiting for any reply. It is also removed from the activity and
                        // group feed state managers, so it drops from those lists too.
                        if (startPost.get_id() != null) {
                            Post postFromList = GarriVikUtils.getPostFromList(postList, startPost.get_id());
                            if (postFromList != null) {
                                // The index is read before the removal so the adapter is told
                                // which row went away.
                                int positionToREmove = postList.indexOf(postFromList);
                                postList.remove(postFromList);
                                userFeedRecyclerAdapter.notifyItemRemoved(positionToREmove);
                                if (ActivityFeedListStateManager.getInstance() != null)
                                    ActivityFeedListStateManager.getInstance().removePostFromPostList(postFromList.get_id());
                                if (GroupFeedListStateManager.getInstance() != null)
                                    GroupFeedListStateManager.getInstance().removePostFromPostList(postFromList.get_id());
                            }
                        }
                    }
                    dialog.dismiss();
                });

                builder.setNegativeButton(R.string.cancel, (dialog, id) -> {
                    SCLogsManager.getSCLogger().logInfo("closing report window");
                    dialog.dismiss();
                });

                // Only the two buttons close the dialog; the back key and taps outside it do
                // nothing.
                builder.setCancelable(false);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // The buttons are coloured after show(), because getButton returns them only once
                // the dialog has been created.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getPrimaryColor());
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(AppTheme.getInstance(alertDialog.getContext()).getGreyTextColor());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sets this user's name as the title again when the fragment becomes visible after being
        // hidden.
        if (!hidden) {
            setupActionBar();
        }
    }

    /**
     * @param postId id of the post to look up
     * @return post found
     */
    private Post getPostFromPostList(String postId) {
        // Compares ids ignoring case. Returns null for an empty list, a null or empty id, or when
        // no post matches.
        if (postList != null && postList.size() > 0) {
            if (!TextUtils.isEmpty(postId)) {
                for (Post post : postList) {
                    if (postId.equalsIgnoreCase(post.get_id())) {
                        return post;
                    }
                }
            }
        }
        return null;
    }

    private boolean isCommentAlreadyInList(NewComment comment, List<NewComment> commentList) {
        // Returns true only when the comment has an id and some entry in the list has the same id,
        // ignoring case. A null comment, a null id or an empty list gives false.
        if (comment != null) {
            if (comment.get_id() != null) {
                if (commentList != null && !commentList.isEmpty()) {
                    for (int i = 0, count = commentList.size(); i < count; i++) {
                        NewComment existingComment = commentList.get(i);
                        if (comment.get_id().equalsIgnoreCase(existingComment.get_id())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        // While paused, the fragment is off the bus, so events posted in that time are not
        // delivered to it.
        BusProvider.getInstance().unregister(this);
        busRegistered = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Skips registering when onCreateView already registered this fragment and no pause has
        // happened since.
        if (!busRegistered)
            BusProvider.getInstance().register(this);
        busRegistered = true;
        // The title is set only when the fragment reports that it is visible to the user.
        if (getUserVisibleHint()) {
            setupActionBar();
        }
        super.onResume();

    }

    /**
     * Page 0 replaces the list and scrolls to the top; later pages are appended. The empty-state
     * views show only when the list ends up empty and a user name is known. Otherwise both are
     * hidden.
     */
    @Subscribe
    public void onSearchpostWithTextResponse(SearchUserPostResponse serachPostResp) {
        // Cleared before the UI update is queued, so the scroll listener may ask for another page
        // before this one is drawn.
        loadingMore = false;
        runOnUIThread(() -> {
            // Any failure in this block, such as a null post list in the response, is logged and
            // the adapter is not notified.
            try {

                if (currentPage == 0) {
                    postList.clear();
                    userPostList.smoothScrollToPosition(0);
                }
                postList.addAll(serachPostResp.getPostList());
                if (postList.size() == 0 && (userName != null && !userName.isEmpty())) {
                    noResults.setVisibility(View.VISIBLE);
                    // For example, a userName of runner shows the text "runner", including the
                    // quotes.
                    searchStringTextView.setText("\"" + userName + "\"");
                    searchStringTextView.setVisibility(View.VISIBLE);
                } else {
                    noResults.setVisibility(View.GONE);
                    searchStringTextView.setVisibility(View.GONE);
                }

                userFeedRecyclerAdapter.setPostsList(postList);
                userFeedRecyclerAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logWarn(e);
            }
        });
    }

    @Subscribe
    public void onUserFeedRefreshEvent(UserFeedRefreshEvent userFeedRefreshEvent) {
        runOnUIThread(() -> {
            if (userFeedRefreshEvent != null) {
                // The page is reset and a new search runs only when the user id differs or
                // either id is null. A null new id makes searchUserPost send nothing.
                String userIdRef = userFeedRefreshEvent.getUserId();
                if (userId == null || userIdRef == null || !userId.equalsIgnoreCase(userIdRef)) {
                    // Setting currentPage to 0 first makes the coming response replace the
                    // previous user's posts. If the event's name is null, setupActionBar leaves
                    // the current title in place.
                    currentPage = 0;
                    userId = userIdRef;
                    searchUserPost(0, userIdRef);
                    userName = userFeedRefreshEvent.getUserName();
                    setupActionBar();
                }
            }
        });
    }

    /**
     * Swaps the matching post for the event's post object at the same index and redraws only that
     * row. Posts that are not in this list are ignored. A failure, such as a null post in the
     * event, is logged as an error.
     */
    @Subscribe
    public void onUserListLikeEvent(UserListLikeEvent userListLikeEvent) {
        runOnUIThread(() -> {
            try {
                Post post = GarriVikUtils.getPostFromList(postList, userListLikeEvent.getPost().
                        get_id());

                if (post != null) {
                    int pos = postList.indexOf(post);
                    postList.remove(pos);
                    postList.add(pos, userListLikeEvent.getPost());
                    userFeedRecyclerAdapter.refreshPost(postList, pos);
                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logError(e.getMessage());
            }

        });
    }

    @Subscribe
    public void openPostViaBranchLink(OpenPostViaBranchLink openPostViaBranchLink) {
        runOnUIThread(() -> {
            // Only the activity's current fragment acts on the link, so it does nothing while
            // another fragment is in front.
            if (!(((BaseActivity) getActivity()).getCurrentFragment() instanceof UserFeedList))
                return;
            if (openPostViaBranchLink != null) {
                String postId = openPostViaBranchLink.getPostId();
                String channelId = openPostViaBranchLink.getChannelId();
                // The post id and channel id are both required. The post opens in
                // FeedDetailFragment with from_notification set to false and STATE set to 0.
                if (postId != null && channelId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("post_id", postId);
                    bundle.putBoolean("from_notification", false);
                    bundle.putString("channel_id", channelId);
                    bundle.putInt("STATE", 0);
                    if (getActivity() != null)
                        FragmentUtils.getInstance().loadFragment(getActivity(), FeedDetailFragment.class, bundle, true);
                }
            }
        });
    }

    @Subscribe
    /*
     update a listed post when one of its comments is added or changed
    */
    public void commentUpdate(UserPostListCommentUpdate userPostListCommentUpdate) {

        // Unlike most handlers here, this one does not switch to the UI thread, so it runs on the
        // thread that posts the event.
        NewComment newComment = userPostListCommentUpdate.getNewComment();
        if (newComment == null) {
            return;
        }

        if (newComment.get_post() == null) {
            return;
        }
        // The comment's post field holds the id of its post, which is used for the lookup.
        Post postPos = getPostFromPostList(newComment.get_post());
        if (postPos != null) {
            int index = postList.indexOf(postPos);
            List<NewComment> comments = postPos.get_comments();
            if (comments == null) {
                comments = new ArrayList<>();
                postPos.set_comments(comments);
            }
            // A comment that is already listed is swapped in place and the count stays the same. A
            // new comment goes to the front and the post's comment count rises by one. For
            // example, a post with 4 comments gets the new comment at index 0, and getComments
            // becomes 5.
            if (isCommentAlreadyInList(newComment, comments)) {
                updateCommentInCommentList(comments, newComment);
            } else {
                comments.add(0, newComment);
                postPos.setComments(postPos.getComments() + 1);
            }

            // postPos is the object already stored at index, so removing and re-adding it keeps
            // the same position before only that row is redrawn.
            postList.remove(index);
            postList.add(index, postPos);
            userFeedRecyclerAdapter.setPostsList(postList);
            userFeedRecyclerAdapter.notifyItemChanged(index);
        }
    }

    private void updateCommentInCommentList(List<NewComment> comments, NewComment newComment) {
        // Replaces the first comment whose id matches, ignoring case, and keeps its position. The
        // only caller has already checked that newComment has an id.
        if (comments == null || newComment == null)
            return;

        for (int i = 0, count = comments.size(); i < count; i++) {
            NewComment existingComment = comments.get(i);
            if (newComment.get_id().equalsIgnoreCase(existingComment.get_id())) {
                comments.remove(i);
                comments.add(i, newComment);
                break;
            }
        }

    }

    @Subscribe
    public void reportFeed(final FeedSpamReporter feedSpamReporter) {
        spamReporter = feedSpamReporter;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // Sets the user's name as the title on top of the base setup. A null name keeps whatever
        // title the base set.
        if (userName != null) {
            setTitle(userName);
        }
    }

    /**
     * Opens YouTube links in the in-app player and any other link in a Chrome Custom Tab. If the
     * event carries a video id, the URL is not matched at all. For example, a youtu.be link whose
     * path is abc123 produces the video id abc123.
     */
    @Subscribe
    public void startBrowserActivity(final StartBrowserActivity startBrowserActivity) {
        try {
            String weblink = startBrowserActivity.getUrl();
            String videoId = startBrowserActivity.getVideoId();
            Matcher matcher = null;
            if (videoId == null || videoId.isEmpty()) {
                // Group 1 captures the id that follows youtu.be/, youtube.com/watch?v=, /v/,
                // /embed/ or a /user/ path. It stops at &, #, ?, ] or a newline.
                final String regExpYoutube = "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w\u200c\u200b#]+/)+))([^&#?\\]\\n]+)";
                final Pattern patternYoutube = Pattern.compile(regExpYoutube);
                matcher = patternYoutube.matcher(weblink);
            }
            // Because && binds tighter than ||, this reads as (matcher found a link) or (a video
            // id was given). matcher is non-null only when no video id was given.
            if (matcher != null && matcher.find() || videoId != null && !videoId.isEmpty()) {

                if (videoId == null || videoId.isEmpty()) {
                    videoId = matcher.group(1);
                }

                // Marks the host activity's intent with skipBackgroundCheck before the player
                // starts; startVideoPlayer does the same.
                getActivity().getIntent().putExtra("skipBackgroundCheck", true);
                Intent intent = new Intent(getActivity(), PlayYoutubeVideo.class);
                intent.putExtra("videoId", videoId);
                startActivity(intent);
            } else {
                loadChromeCustomTabs(weblink);
            }

        } catch (Exception e) {
            // Any failure here, such as a null URL reaching the matcher, is logged and nothing
            // opens.
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    @Subscribe
    public void startVideoPlayer(final StartVideoPlayerEvent startVideoPlayerEvent) {

        String videoUrl 		= startVideoPlayerEvent.getUrl();
        String videoThumbUrl 	= startVideoPlayerEvent.getThumbnailUrl();

        if(videoUrl == null || videoUrl.isEmpty()) {
            return;
        }

        getActivity().getIntent().putExtra("skipBackgroundCheck", true);
        Intent intent = new Intent(getActivity(), VideoExoPlayerActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_thumb_url", videoThumbUrl);
        startActivity(intent);
    }

    @Subscribe
    /*
     get Modified feed results for refreshing an already present item on the recyclerview
    */
    public void likePost(final LikePostEvent likePostEvent) {
        runOnUIThread(() -> {
            if (likePostEvent != null) {
                NewLike newLike = likePostEvent.getLike();
                if (newLike != null) {
                    // A like is applied only when its channel matches the current spot id, as
                    // ObjectHelper.isSame judges them.
                    if (!ObjectHelper.isSame(newLike.get_channel(), SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId())) {
                        return;
                    }

                    if (newLike.get_post() != null) {
                        likePost(newLike, likePostEvent.isLiked());
                    }
                }
            }
        });
    }

    /**
     * The post's like count is copied from the like's post before anything else, so it changes
     * even when the method returns early. An unlike removes the first entry whose user matches the
     * like's user. A like adds a new entry at the front unless that user already has one, in which
     * case the method returns before saving or redrawing. At the end, the post is saved
     * asynchronously and its row is redrawn.
     */
    private void likePost(final NewLike like, boolean shouldLike) {
        Post postFromList = null;
        if (like != null) {
            if (like.get_post() == null) {
                return;
            }
            postFromList = GarriVikUtils.getPostFromList(postList, like.get_post().get_id());
            if (postFromList != null) {
                int pos = postList.indexOf(postFromList);
                List<LikesData> likesCount = postFromList.get_likes();
                postFromList.setLikes(like.get_post().getLikes());

                if (!shouldLike) {//unlike case
                    for (int i = 0; i < likesCount.size(); i++) {
                        if (likesCount.get(i).getUser().equalsIgnoreCase(like.get_user())) {
                            likesCount.remove(i);
                            break;
                        }
                    }

                    postFromList.set_likes(likesCount);
                } else {
                    // the user's like is already listed, nothing to update
                    for (int i = 0; i < likesCount.size(); i++) {
                        if (likesCount.get(i).get_user().get_id().equalsIgnoreCase(like.getUserDetails()
                                .get_id())) {
                            return;
                        }
                    }

                    LikesData likesData = new LikesData();
                    likesData.set_id(like.get_id());
                    likesData.set_channel(like.get_channel());
                    likesData.set_post(like.get_post().get_id());
                    likesData.setUser(like.get_user());
                    likesData.setCreatedAt(like.getCreatedAt());
                    likesData.setModifiedAt(like.getModifiedAt());
                    // The like's user details are copied into a new NewUser. The profile image and
                    // points are set only when they are present.
                    NewUser newUser = new NewUser();
                    newUser.set_id(like.getUserDetails().get_id());
                    newUser.setEmail(like.getUserDetails().getEmail());
                    newUser.setName(like.getUserDetails().getName());
                    if (like.getUserDetails().getProfileImage() != null)
                        newUser.setProfileImage(like.getUserDetails().getProfileImage());
                    if (like.getUserDetails().getPoints() != null)
                        newUser.setPoints(like.getUserDetails().getPoints());
                    likesData.set_user(newUser);

                    likesCount.add(0, likesData);
                    postFromList.set_likes(likesCount);

                }
                // Saves the changed post asynchronously. The list entry is the same object, put
                // back at pos so that refreshPost redraws that row.
                ActivityFeedUtil.getInstance().storePostInDbAsync(postFromList);

                postList.remove(pos);
                postList.add(pos, postFromList);
                userFeedRecyclerAdapter.refreshPost(postList, pos);
            } else {
                SCLogsManager.getSCLogger().logWarn(BaseConstants.UPDATE_POST_IS_NULL);
            }
        }
    }

    /**
     * Builds the request for one page of the given user's posts in the current spot. It asks for
     * 10 posts per page, with the first comment, the first 3 likes and view data for each post.
     * Nothing is sent for a null or empty user id.
     */
    private void searchUserPost(int pageNumber, String userId) {
        if (userId != null && !userId.isEmpty()) {
            SearchUserPostRequest searchUserPostRequest = new SearchUserPostRequest();
            searchUserPostRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            searchUserPostRequest.set_user(UserUtil.getInstance().getCurrentUserId());
            searchUserPostRequest.setUserId(userId);
            FeedOptionRequest feedOptionRequest = new FeedOptionRequest();
            feedOptionRequest.setPageNumber(pageNumber);
            feedOptionRequest.setPageSize(10);
            CommentOptionRequest commentOptionRequest = new CommentOptionRequest();
            // Comment and like paging apply inside each post: page 0 with size 1 for comments, and
            // page 0 with size 3 for likes.
            commentOptionRequest.setPageSize(1);
            commentOptionRequest.setPageNumber(0);
            feedOptionRequest.setCommentsOptions(commentOptionRequest);
            searchUserPostRequest.setOptions(feedOptionRequest);
            feedOptionRequest.setViewsOptions(true);
            LikeOptionRequest likeOptionRequest = new LikeOptionRequest();
            likeOptionRequest.setPageNumber(0);
            likeOptionRequest.setPageSize(3);
            feedOptionRequest.setLikesOptions(likeOptionRequest);

            searchUserPostRequest.set_channel(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotId());
            Logger.d(searchUserPostRequest.toString());
            SearchService.getInstance().searchUserPost(searchUserPostRequest);
        }
    }

    /**
     * Reads and writes the fragment's paging state directly, including loadingMore, currentPage,
     * userId and scrolPos. So it always requests pages for whichever user is current at that
     * moment.
     */
    class EndlessScrollListener2 extends RecyclerView.OnScrollListener {

        /**
         * visibleCount, totalCount and firstVisiblePosition are snapshots taken on the last
         * downward scroll. pendingScroll starts at 0 and nothing in this class changes it.
         */
        int firstVisiblePosition = scrolPos, visibleCount = 0, totalCount = 0, pendingScroll = 0;

        private void loadNextPageIfAtEnd() {
            // Fires when the last visible row is the last item. For example, with 10 items and
            // rows 7 to 9 on screen, 7 + 3 equals 10, so page currentPage + 1 is requested. It
            // never fires while visibleCount is 0, that is, before any rows are laid out.
            if (visibleCount > 0 && pendingScroll == 0 && (totalCount == (firstVisiblePosition + visibleCount))) {
                if (!loadingMore) {
                    loadingMore = true;
                    currentPage++;
                    searchUserPost(currentPage, userId);
                }
            }
        }

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls, with a positive dy, are considered. Upward scrolls and layout
            // passes with a dy of 0 never load more.
            if (dy > 0) {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    visibleCount = layoutManager.getChildCount();
                    // scrolPos takes the first visible position from the previous scroll, before
                    // firstVisiblePosition is refreshed below.
                    scrolPos = firstVisiblePosition;
                    totalCount = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                }

                loadNextPageIfAtEnd();
            }
        }
    }
}
