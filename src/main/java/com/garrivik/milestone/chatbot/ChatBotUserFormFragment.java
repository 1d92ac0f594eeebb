package com.garrivik.milestone.chatbot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.base.marker.BackAndTitleOnly;
import com.garrivik.milestone.events.BusProvider;
import com.garrivik.milestone.events.UpdateBotList;
import com.garrivik.milestone.models.BotPostActionData;
import com.garrivik.milestone.models.BotPostData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.views.BotPostSingle;
import com.garrivik.milestone.views.custom.SCTextView;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

/**
 * Shows the user form of a chat bot post and returns the user's input to the target fragment
 */

public class ChatBotUserFormFragment extends BaseFragment implements View.OnClickListener,
        BackAndTitleOnly {
    private SCTextView tvSocketConnectionStatus;
    BotPostSingle userForm;

    SCTextView action;
    String title;
    String actionText;
    Post post;
    LinearLayout linearLayout;
    BotPostActionData botPostActionData;

    /**
     * Delivers the result to the target fragment, if there is one
     *
     * @param resultCode
     * @param data
     */
    private void sendResult(int resultCode, Intent data) {
        // Without a target fragment the result is silently dropped.
        if (getTargetFragment() == null) {
            return;
        }
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, data);
    }

    /**
     * Sends the input from the user together with the action data to the target fragment
     * and closes this fragment
     */

    @Override
    public void onClick(View v) {
        HashMap<String, Object> input = userForm.mBotPostCustomVerticalView.getInputFromUser();

        Intent in = new Intent();
        Bundle inputBundle = new Bundle();
        // The map is nested in a bundle, so receivers read "inputBundle" first and then "input"
        // from it.
        inputBundle.putSerializable("input", input);
        in.putExtra("inputBundle", inputBundle);
        in.putExtra("botPostActionData", botPostActionData);
        sendResult(Activity.RESULT_OK, in);
        // Undoes the registration made in onCreateView before the fragment is closed.
        BusProvider.getInstance().unregister(this);
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_chat_user_form, null, false);
        setupActionBar();

        // Arguments must hold "title" and "post".
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        setTitle(title);
        post = bundle.getParcelable("post");
        // The post needs at least one feed data entry whose first action is a BotPostActionData;
        // otherwise this cast or get(0) throws.
        BotPostActionData actionData = (BotPostActionData) ((BotPostData) post.getGenericFeedData().getData().get(0)).getActions().getData().get(0);
        botPostActionData = actionData;
        BusProvider.getInstance().register(this);


        action = (SCTextView) view.findViewById(R.id.btn_userform_submit);

        // The submit button shows the action's normal-state text and sends the form when clicked.
        action.setText(botPostActionData.getNormalState());
        action.setOnClickListener(this);

        linearLayout = (LinearLayout) view.findViewById(R.id.bv_userform);
        userForm = new BotPostSingle(getActivity(), null,
                true, false);
        userForm.setMerchantCard(post);
        linearLayout.addView(userForm);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView also when the form is left without submit.
        BusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * A file picked, uploaded or taken away in a FILES row of this form (BotChatFragment keeps
     * it in the post, under the same id) shows in the form.
     */
    @Subscribe
    public void onFormChanged(UpdateBotList updateBotList) {
        if (post.get_id().equals(updateBotList.getPost().get_id())) {
            userForm.setMerchantCard(post = updateBotList.getPost());
        }
    }
}
