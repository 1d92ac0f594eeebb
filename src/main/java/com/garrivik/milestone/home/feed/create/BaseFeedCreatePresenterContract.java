/*
 * Declares the contract between the post-creation presenter and its view: the presenter is asked
 * for link embed details from a parameter map, and the view receives the result along with post,
 * GIF, mention, post-button and group-selection callbacks.
 */
package com.garrivik.milestone.home.feed.create;

import android.widget.EditText;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.event.GiphyMediaSelectedEvent;
import com.garrivik.milestone.events.TogglePostEvent;
import com.garrivik.milestone.events.socketio.CreatePostEvent;
import com.garrivik.milestone.events.socketio.FetchPostByIdEvent;
import com.garrivik.milestone.models.EmbedlyInfo;
import com.garrivik.milestone.models.GroupsModel;

import java.util.HashMap;

import org.json.JSONException;

public interface BaseFeedCreatePresenterContract
{

    interface Presenter extends BasePresenter
    {

        /**
         * The parameters are an untyped key-to-value map, and the view's matching callback is
         * onEmbedlyDetailReceived.
         */
        void getEmbedlyDetails(HashMap<String, Object> embedlyParams);
    }

    interface View extends BaseView
    {
        void onEmbedlyDetailReceived(EmbedlyInfo embedlyInfo);

        void onCreateNewPost(CreatePostEvent createPostEvent);

        void onFetchPost(FetchPostByIdEvent fetchPostByIdEvent);

        void initGiphyShare(GiphyMediaSelectedEvent giphyMediaSelectedEvent);

        /**
         * Declared to throw JSONException, so callers must catch or rethrow it.
         */
        boolean isMentionPresent() throws JSONException;

        void togglePostButton(TogglePostEvent togglePostEvent);

        void showKeyboard(EditText editText);

        void showGroupChangeAlertDialog(GroupsModel groupsModel);

        void updateGroup(GroupsModel groupsModel);

        void dismissGroupBottomSheet();
    }
}
