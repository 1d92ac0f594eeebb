/*
 * Shows post search results as cards in a RecyclerView. The adapter keeps its own copy of the
 * posts, which setPostList replaces. setSearchTerm stores the term that bindRichText later
 * highlights, so it affects only rows bound after it is set. Each PostViewHolder fills a card in
 * four parts: a header with either a sponsored app name or the author's details, a group label, a
 * preview of the first attachment, and the body text, which comes from rich text or from a plain
 * field with the matched range highlighted. Taps on the card and on the group label go to
 * OnItemClickListener, while links inside rich text go to the current BaseFragment of the hosting
 * BaseActivity.
 */
package com.garrivik.milestone.adapters;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.base.quilltospan.ConvertTextToSpan;
import com.garrivik.base.quilltospan.data.ProcessedText;
import com.garrivik.base.quilltospan.listener.SpanListener;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.models.RichText;
import com.garrivik.milestone.models.SponsoredData;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

public class SearchPostRecyclerAdapter extends RecyclerView.Adapter<SearchPostRecyclerAdapter.PostViewHolder> {

    /**
     * Term searched for inside a rich-text post's spannable to place the highlight. It stays null
     * until setSearchTerm is called and is read only inside bindRichText.
     */
    private String searchTerm = null;

    /**
     * List of posts
     */
    private final List<Post> postList = new ArrayList<>();

    /**
     * Callback instance to handle items onClick
     */
    private final OnItemClickListener onItemClickListener;

    /**
     * Current logged-in user id.
     */
    private final String currentUserId;

    /**
     * Custom interface to handle items onClick
     */
    public interface OnItemClickListener {
        /**
         * Receives the card's root view, the row's adapter position at tap time, and the post at
         * that position in postList.
         */
        void onItemClick(View view, int position, Post post);

        /**
         * Called when the group name label is tapped, with the post of the row that was tapped.
         */
        void onGroupNameClick(Post post);
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter; a null list makes addAll throw. The current user id is read once
     * here and is used later by bindUserPost.
     */
    public SearchPostRecyclerAdapter(List<Post> postList, OnItemClickListener onItemClickListener) {
        this.postList.addAll(postList);
        this.currentUserId = UserUtil.getInstance().getCurrentUserId();
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is inflated against the parent so it gets the parent's layout params, but with
        // attachToRoot false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_post_card, parent, false);
        PostViewHolder viewHolder = new PostViewHolder(view);
        if (onItemClickListener != null) {
            // The position is read at click time, so the post matches the current list rather than
            // the list at bind time. A row being removed or rebound has no position and ignores the tap.
            viewHolder.itemView.setOnClickListener(v -> {
                if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    onItemClickListener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition(), postList.get(viewHolder.getAdapterPosition()));
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder viewHolder, int i) {
        // A position outside the list is ignored, and so is a null entry, which skips binding for
        // that row.
        if (postList != null && i < getItemCount()) {
            Post post = postList.get(i);
            if (post != null) {
                viewHolder.bind(post);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the adapter's own copy, so it changes only through the
        // constructor, clearList and setPostList.
        return ObjectHelper.getSize(postList);
    }

    /**
     * Empties the list without sending any change notification. A following setPostList then sees
     * an old size of 0 and sends a full refresh.
     */
    public void clearList() {
        postList.clear();
    }

    /**
     * Synchronized so that concurrent calls can't interleave the clear-and-add. posts must not be
     * null. For example, going from 20 to 35 posts calls notifyItemRangeInserted(20, 15), while
     * going from 20 to 12 posts sends notifyDataSetChanged.
     */
    public synchronized void setPostList(List<Post> posts) {
        int oldSize = postList.size();
        int newSize = posts.size();
        postList.clear();
        postList.addAll(posts);

        // A full refresh is sent when the list was empty or gets shorter. A longer list, as when a
        // further page is appended, is notified as the rows inserted after the old size.
        if ((oldSize == 0) || (newSize < oldSize))
            notifyDataSetChanged();

        else
            notifyItemRangeInserted(oldSize, newSize - oldSize);
    }

    /**
     * Only stores the term and sends no notification, so rows already on screen keep their old
     * highlight until they are rebound.
     */
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    /**
     * An inner class rather than a static one, so each holder can read the adapter's postList,
     * listener, currentUserId and searchTerm.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {

        /**
         * TextView to show group name.
         */
        private final SCTextView groupName;

        /**
         * TextView to show user name.
         */
        private final SCTextView userName;

        /**
         * TextView to show app name.
         */
        private final SCTextView appName;

        /**
         * TextView to show date-time of the post.
         */
        private final SCTextView timeDiff;

        /**
         * Text view to show the user designation.
         */
        private final SCTextView designation;
        /**
         * The separator dot and the designation are hidden at the start of every bind and again in
         * bindUserPost.
         */
        private final View separatorDot;
        /**
         * The two groups are swapped per row: user posts show the user info group, and sponsored
         * non-approval posts show the app name group instead.
         */
        private final Group userInfoGroup;
        private final Group appNameGroup;

        /**
         * Widget to display post text.
         */
        private final SCTextView textContent;

        /**
         * Text view to show user initial.
         */
        private final SCTextView userInitial;

        /**
         * Made visible by bindUserAvatar in both cases, either with the loaded picture or as a
         * tinted disc behind the user's initial.
         */
        private final ShapeableImageView userProfileImage;

        /**
         * Widget to display post image.
         */
        private final ImageView postImage;

        /**
         * Display the count of images in a post.
         */
        private final SCTextView imageCount;

        /**
         * Group to show grouping of image related widgets.
         */
        private final Group imageGroup;

        /**
         * Image view to show play icon on video thumbnail.
         */
        private final ImageView playIcon;

        PostViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the root of the search_post_card layout to be a ConstraintLayout;
            // any other root makes it throw ClassCastException.
            ConstraintLayout container = (ConstraintLayout) itemView;
            groupName = itemView.findViewById(R.id.tv_group_name);
            userName = itemView.findViewById(R.id.tv_user_name);
            appName = itemView.findViewById(R.id.tv_app_name);
            timeDiff = itemView.findViewById(R.id.tv_time_diff);
            designation = itemView.findViewById(R.id.tv_user_designation);
            separatorDot = itemView.findViewById(R.id.view_separator_dot);
            userInfoGroup = itemView.findViewById(R.id.grp_user_info);
            appNameGroup = itemView.findViewById(R.id.grp_app_name);
            textContent = itemView.findViewById(R.id.tv_text_content);
            userInitial = itemView.findViewById(R.id.tv_user_initial);
            // The avatar views start hidden, and bindUserAvatar shows them only for rows that have
            // a user.
            userInitial.setVisibility(View.GONE);
            userProfileImage = itemView.findViewById(R.id.iv_user_profile);
            userProfileImage.setVisibility(View.GONE);
            postImage = itemView.findViewById(R.id.iv_post_image);
            imageCount = itemView.findViewById(R.id.tv_image_count);
            imageGroup = itemView.findViewById(R.id.grp_image);
            playIcon = itemView.findViewById(R.id.iv_play);

            if (onItemClickListener != null) {
                // The listener is registered once per holder and reads the adapter position at
                // click time; a row being removed or rebound has none and ignores the tap.
                groupName.setOnClickListener(view -> {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        onItemClickListener.onGroupNameClick(postList.get(getAdapterPosition()));
                });
            }

            // Theme colours are applied once, when the holder is created, and then carry over to
            // every post the holder binds. bindUserAvatar re-applies the initial's colour on each
            // bind.
            applyColors();
        }

        /**
         * apply colors
         */
        private void applyColors() {
            // set theme color
            ColoriseUtil.coloriseText(textContent, AppTheme.getInstance(textContent.getContext()).getGreyTextColor());
            ColoriseUtil.coloriseText(imageCount, AppTheme.getInstance(imageCount.getContext()).getGreyTextColor());
            ColoriseUtil.coloriseText(timeDiff, AppTheme.getInstance(timeDiff.getContext()).getGreyTextColor());
            ColoriseUtil.coloriseText(designation, AppTheme.getInstance(designation.getContext()).getGreyTextColor());
            ColoriseUtil.coloriseText(userName, AppTheme.getInstance(userName.getContext()).getDarkTextColor());
            ColoriseUtil.coloriseText(userInitial, AppTheme.getInstance(userInitial.getContext()).getPrimaryDarkColor());
            ColoriseUtil.coloriseText(appName, AppTheme.getInstance(appName.getContext()).getGreyTextColor());
            ColoriseUtil.coloriseViewBackground(groupName, AppTheme.getInstance(groupName.getContext()).getSecondaryColor());
            ColoriseUtil.coloriseText(groupName, AppTheme.getInstance(groupName.getContext()).getPrimaryDarkColor());
            textContent.setLinkTextColor(AppTheme.getInstance(textContent.getContext()).getPrimaryDarkColor());
        }

        void bind(Post post) {
            // The whole bind runs inside a try block. A failing getter or a missing field, such as
            // a null type that makes equalsIgnoreCase throw, is logged, and the row stays as far
            // as it got.
            try {
                // Resets views a recycled holder may have shown for an earlier post.
                separatorDot.setVisibility(View.GONE);
                designation.setVisibility(View.GONE);
                // A sponsored post with the APPROVAL template is drawn like a user post with an
                // author header. Any other sponsored post shows the app name instead.
                if (post.getType().equalsIgnoreCase(BaseConstants.FEED_TYPE_SPONSORED)) {
                    if ("APPROVAL".equalsIgnoreCase(post.getTemplate())) {
                        bindUserPost(post);
                    } else {
                        bindSponsoredPost(post);
                    }
                } else {
                    bindUserPost(post);
                }

                // The group label appears only when the group has a non-empty name; otherwise it
                // is hidden, so no earlier group name shows through.
                if (post.getGroupInfo() != null && !ObjectHelper.isEmpty(post.getGroupInfo().getName())) {
                    groupName.setText(post.getGroupInfo().getName());
                    groupName.setVisibility(View.VISIBLE);
                } else {
                    groupName.setVisibility(View.GONE);
                }

                // Only the first attachment is previewed, and the total count is passed along for
                // the count label.
                if (!ObjectHelper.isEmpty(post.getAttachments())) {
                    bindAttachment(post.getAttachments().get(0), post.getAttachments().size());
                } else {
                    imageCount.setVisibility(View.GONE);
                    imageGroup.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    postImage.setVisibility(View.GONE);
                }

                // Text sources are tried in order: richText, then contentRichText, then
                // matchedText, then the text, subtitle or content field named by
                // searchTextLocation. The first non-empty one wins.
                if (ObjectHelper.isNotEmpty(post.getRichText())) {
                    bindRichText(post, post.getRichText());
                } else if (ObjectHelper.isNotEmpty(post.getContentRichText())) {
                    bindRichText(post, post.getContentRichText());
                } else {
                    if (ObjectHelper.isNotEmpty(post.getMatchedText())) {
                        bindMatchedText(post.getMatchedText(), post.getStartIndex(), post.getEndIndex());
                    } else if (ObjectHelper.isSame(post.getSearchTextLocation(), "text") && !ObjectHelper.isEmpty(post.getText())) {
                        bindMatchedText(post.getText(), post.getStartIndex(), post.getEndIndex());
                    } else if (ObjectHelper.isSame(post.getSearchTextLocation(), "subtitle") && !ObjectHelper.isEmpty(post.getSubtitle())) {
                        bindMatchedText(post.getSubtitle(), post.getStartIndex(), post.getEndIndex());
                    } else if (ObjectHelper.isSame(post.getSearchTextLocation(), "content") && !ObjectHelper.isEmpty(post.getContent())) {
                        bindMatchedText(post.getContent(), post.getStartIndex(), post.getEndIndex());
                    } else {
                        // Overwrites text left from a previous bind when a post has nothing to
                        // show.
                        textContent.setText(" ");
                    }
                }
            } catch (Exception e) {
                // The error goes both to the SC logger and to the local Logger.
                SCLogsManager.getSCLogger().logError(e);
                Logger.e(e);
            }
        }

        /**
         * A new listener is built for each rich-text bind. Every callback casts the TextView's
         * context to BaseActivity and acts only when its current fragment is a BaseFragment;
         * otherwise the tap does nothing.
         */
        private SpanListener createSpanListener() {
            return new SpanListener() {
                @Override
                public void onHashTagClick(String hashTag) {
                    Logger.d("hashTag : " + hashTag);
                    Fragment fragment = ((BaseActivity) textContent.getContext()).getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).searchHashTag(hashTag);
                    }
                }

                @Override
                public void onMentionClick(String id, String name) {
                    // A mention opens the mentioned user through handleUserClick, with the
                    // feed-opening mode.
                    Logger.d(String.format("id %s name %s", id, name));
                    Fragment fragment = ((BaseActivity) textContent.getContext()).getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).handleUserClick(id, name, BaseFragment.USER_OPEN_FEED);
                    }
                }

                @Override
                public void onUrlClick(String url) {
                    // A URL is opened through the fragment's Chrome Custom Tabs loader.
                    Logger.d("url : " + url);
                    Fragment fragment = ((BaseActivity) textContent.getContext()).getCurrentFragment();
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).loadChromeCustomTabs(url);
                    }
                }
            };
        }

        /**
         * Fills the preview from the attachment type. A file gets an icon chosen by the first
         * matching MIME check, an image loads its URL, a video loads its snapshot and shows the
         * play icon, and any other type hides the preview group. The count label is set only for
         * files and images: 3 images give the plural photo string for 3, while a single image
         * leaves it empty.
         */
        private void bindAttachment(Attachment attachment, int count) {
            String mimeType = attachment.getMimeType();
            String count_txt = "";

            // A null attachment type throws here, and bind catches it.
            if (attachment.getType().equalsIgnoreCase("file")) {
                if (FileUtils.isPdf(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_pdf);
                } else if (FileUtils.isPowerPoint(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_ppt);
                } else if (FileUtils.isRtf(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_rtf);
                } else if (FileUtils.isWordFile(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_word);
                } else if (FileUtils.isPlainFile(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_text);
                } else if (FileUtils.isZipFile(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_zip);
                } else if (FileUtils.isXml(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_xml);
                } else if (FileUtils.isCsv(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_csv);
                } else if (FileUtils.isXls(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_xls);
                } else if (FileUtils.isImage(mimeType)) {
                    postImage.setImageResource(R.drawable.image_icon);
                } else if (FileUtils.isMp4(mimeType)) {
                    postImage.setImageResource(R.drawable.video_icn);
                } else if (FileUtils.isAudio(mimeType)) {
                    postImage.setImageResource(R.drawable.icon_audio);
                } else if (null != mimeType) {
                    postImage.setImageResource(R.drawable.icon_unknown);
                }
                if (count > 1) {
                    count_txt = GarriVikUtils.getPluralValue(R.plurals.document, count, imageCount.getContext());
                }
                imageGroup.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
            } else if (attachment.getType().equalsIgnoreCase("image")) {
                GlideUtils.loadImage(attachment.getUrl(), postImage);
                if (count > 1) {
                    count_txt = GarriVikUtils.getPluralValue(R.plurals.photo, count, imageCount.getContext());
                }
                imageGroup.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
            } else if (attachment.getType().equalsIgnoreCase("video")) {
                // Videos load their snapshot URL rather than the file URL, and they get no count
                // label.
                GlideUtils.loadImage(attachment.getSnapshot_url(), postImage);
                imageGroup.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
            } else {
                imageGroup.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
            }
            // Always set, so the empty string clears a count shown by an earlier post.
            imageCount.setText(count_txt);
        }

        /**
         * Method to bind user avatar
         */
        private void bindUserAvatar(String imageUrl, String userName) {
            try {
                //reset user initial
                userInitial.setText("");
                // A non-empty URL loads the picture with the group placeholder and clears any tint
                // left from an initial-style bind.
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    userProfileImage.setVisibility(View.VISIBLE);
                    userProfileImage.clearColorFilter();
                    userInitial.setVisibility(View.GONE);
                    GlideUtils.loadImage(imageUrl, R.drawable.group_placeholder, userProfileImage);
                } else {
                    userInitial.setVisibility(View.VISIBLE);
                    if (!ObjectHelper.isEmpty(userName))
                        userInitial.setText(String.valueOf(userName.trim().toUpperCase().charAt(0)));
                    ColoriseUtil.coloriseText(userInitial, AppTheme.getInstance(userInitial.getContext()).getPrimaryDarkColor());
                    userProfileImage.setVisibility(View.VISIBLE);
                    // Without a picture, the image view becomes a disc tinted with the theme's
                    // secondary colour, and the initial is drawn over it.
                    userProfileImage.setBackground(null);
                    userProfileImage.setColorFilter(AppTheme.getInstance(userProfileImage.getContext()).getSecondaryColor());
                }
                // The same corner radius is applied in both cases.
                Utils.addRoundedCorner(userProfileImage, R.dimen.dimen_18);
            } catch (Exception e) {
                // Errors are logged here and not passed on, so the rest of bindUserPost still
                // runs.
                SCLogsManager.getSCLogger().logError(e);
            }
        }

        /**
         * sponsoredData must not be null. If the app name is empty, the label keeps whatever text
         * it already had.
         */
        private void bindSponsoredPost(Post post) {
            appNameGroup.setVisibility(View.VISIBLE);
            userInfoGroup.setVisibility(View.GONE);
            SponsoredData sponsoredData = post.getSponsoredData();
            if (!ObjectHelper.isEmpty(sponsoredData.getAppName()))
                appName.setText(sponsoredData.getAppName().toUpperCase());
        }

        private void bindUserPost(Post post) {
            appNameGroup.setVisibility(View.GONE);
            userInfoGroup.setVisibility(View.VISIBLE);
            separatorDot.setVisibility(View.GONE);
            designation.setVisibility(View.GONE);
            // Without a user, the avatar and the name keep their state from an earlier bind.
            if (post.get_user() != null) {
                bindUserAvatar(post.get_user().getProfileImage(), post.get_user().getName());
            }
            if (post.getCreatedAt() != null) {
                // The time label is relative, computed from the post's creation time in
                // milliseconds.
                timeDiff.setText(GarriVikUtils.getTimeDiffText(timeDiff.getContext(), post.getCreatedAt().getTime()));
            }

            NewUser user = post.get_user();
            if (user != null) {
                // When the author is the current user, the name shows the "you" string, and the
                // user's profile image URLs are saved to preferences as a side effect of binding.
                if (ObjectHelper.isSame(currentUserId, user.get_id())) {
                    userName.setText(R.string.txt_you);
                    PreferenceManager.saveProfilePicServerUrl(user.getProfileImage());
                    PreferenceManager.saveProfilePicServerThumbNailUrl(user.getThumbNailImage());
                } else {
                    // The name is trimmed before display; a null name throws, and bind catches it.
                    userName.setText(user.getName().trim());
                }
            }
        }

        /**
         * A negative startIndex means no highlight, and the plain content is shown as a styled
         * spannable.
         */
        private void bindMatchedText(String content, int startIndex, int endIndex) {
            if (startIndex < 0) {
                textContent.setText(GarriVikUtils.getSpannablePostText(content, textContent.getContext()));
            } else {
                // Converts the start and end indices to positions in the styled text, which the
                // highlight span then uses. An out-of-range pair makes setSpan throw, and bind
                // catches it.
                int[] indexArr = GarriVikUtils.getIndexInPlainText(startIndex, endIndex, content);
                SpannableStringBuilder spannableStringBuilder = GarriVikUtils.getSpannablePostText(content, textContent.getContext());
                spannableStringBuilder.setSpan(new BackgroundColorSpan(AppTheme.getInstance(textContent.getContext()).getSecondaryLightColor()), indexArr[0], indexArr[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textContent.setText(spannableStringBuilder);
            }
        }

        /**
         * Turns the Quill-format rich text into a spannable once and keeps the result on the post,
         * so rebinding reuses it. It then highlights the first match of searchTerm in that
         * spannable.
         */
        private void bindRichText(Post post, RichText richText) {
            ConvertTextToSpan convertTextToSpan = new ConvertTextToSpan();
            SpanListener spanListener = createSpanListener();
            ProcessedText processedText = post.getProcessedText();
            // re calculate processed text only if needed; the result is cached on the post
            if (ObjectHelper.isNotEmpty(richText) && ObjectHelper.isNotEmpty(richText.getData()) &&
                    (processedText == null || ObjectHelper.isEmpty(processedText.getSpannable()) || ObjectHelper.isEmpty(processedText.getBlockList()))) {
                processedText = convertTextToSpan.getSpanFromQuill(richText.getData(), AppTheme.getInstance(textContent.getContext()).getColorProps(), spanListener);
                post.setProcessedText(processedText);

            }
            if (ObjectHelper.isNotEmpty(richText) && processedText != null) {
                int[] indexArr = GarriVikUtils.getIndexInSpannable(searchTerm, SpannableString.valueOf(processedText.getSpannable()));
                Logger.d("start " + indexArr[0] + " | end: " + indexArr[1] + " | text: " + processedText.getSpannable());
                // The highlight is added only when the match range is non-empty and lies within
                // the spannable; for example, a 40-character text with a match at (5, 9) is
                // highlighted, while (-1, -1) is not. The text is shown in either case.
                if (indexArr[0] >= 0 && indexArr[1] > indexArr[0] && processedText.getSpannable().length() >= indexArr[1]) {
                    Logger.d("adding background");
                    // The span is set on the cached spannable itself, so it travels with the
                    // post's stored processed text.
                    processedText.getSpannable().setSpan(new BackgroundColorSpan(AppTheme.getInstance(textContent.getContext()).getSecondaryLightColor()), indexArr[0], indexArr[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textContent.setText(processedText.getSpannable());
            }
        }
    }
}
