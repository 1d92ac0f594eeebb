/*
 * Declares the screen-side View and the Presenter for manual invites: the view supplies rows and
 * the channel, owner and user ids and receives per-row error and result callbacks, while the
 * presenter adds only sendInvitation.
 */
package com.garrivik.milestone.inviteuser;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.NewUser;

import java.util.ArrayList;

public interface InviteManualPresenterContract {

    interface View extends BaseView {

        ArrayList<ManageUserModel> getInvitationList();

        void emptyUserList();

        void showErrorInvalidField(int position, String viewId);

        void showErrorAt(int position);

        void showErrorEmptyField(int position, String viewId);

        void onInviteSuccess(ArrayList<NewUser> invitesList, int inviteCount);

        void onInviteFailure(String message);

        String getChannelId();

        String getOwnerId();

        String getUserId();
    }

    interface Presenter extends BasePresenter {

        void sendInvitation();
    }
}
