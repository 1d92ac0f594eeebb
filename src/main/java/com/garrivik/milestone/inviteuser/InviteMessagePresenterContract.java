package com.garrivik.milestone.inviteuser;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.core.user.models.AdminInviteMessage;
import com.garrivik.milestone.models.NewUser;

import java.util.ArrayList;

/**
 * This interface pairs the invite screen's view with its presenter.
 */
public interface InviteMessagePresenterContract {

    /**
     * The presenter reads these getters on every call rather than caching them. sendInvitation
     * needs non-empty channel, owner and user ids plus a non-empty list. getInviteMessage needs
     * channel and user ids. Returning a null list makes the presenter call emptyUserList. Null
     * default or custom messages are sent as empty strings.
     */
    interface View extends BaseView {

        /**
         * displays the success message if the invite is sent successfully to the desired
         * @param userList list of the new users successfully added to the channel
         * @param count no of the successfully invited users
         */
        void onInviteSuccess(final ArrayList<NewUser> userList,
                             final int count);
        /**
         * displays the error message if the invitations are not sent
         *
         * @param message text to be displayed for error message
         */
        void onInviteFailure(final String message);

        /**
         * dispaly the auto generated invite message
         * @param adminInviteMessage instance of {@link AdminInviteMessage}
         */
        void onMessageReceived(AdminInviteMessage adminInviteMessage);

        /**
         * failure message if message is not generated successfully due to some reasons
         * @param message reason for not generating the msg properly
         */
        void onMessageReceiveFailure(String message);
        /**
         * returns the user invitationList list model to present view
         * when admins wants to invite users via address book
         * @return userList names which needs to invited for the channel
         */
        ArrayList<ManageUserModel> getInvitationList();

        /**
         * toggles the button view into progress and normal state
         *
         * @param isLoading boolean indicating if to show the progress or reset the button to
         *                  default state
         */
        void loadingButtonState(boolean isLoading);

        /**
         * notifies the view that user list is empty
         */
        void emptyUserList();

        /**
         * returns the channel id
         *
         * @return Returns {@link String} channel Id
         */
        String getChannelId();

        /**
         * returns the current logged in user id
         *
         * @return Returns {@link String} LoggedIn user Id
         */
        String getUserId();

        /**
         * returns the owner id
         *
         * @return Returns {@link String} owner Id
         */
        String getOwnerId();

        /**
         * returns the default invite message that is visible in the edittext of the view
         * @return defaultInviteMessage The default invite message set in the edittext of the view
         */
        String getDefaultInviteMessage();

        /**
         * returns the custom message added by admin
         * @return customInviteMessage that admin has set in the edittext
         */
        String getCustomInviteMessage();
    }

    /**
     * sendInvitation answers through onInviteSuccess or onInviteFailure, and getInviteMessage
     * through onMessageReceived or onMessageReceiveFailure. Replies arriving while no view is
     * attached are dropped.
     */
    interface Presenter extends BasePresenter {


        /**
         * triggers the #sendInvitation api
         */
        void sendInvitation();

        /**
         * it gets auto generated invite message
         */
        void getInviteMessage();
    }
}
