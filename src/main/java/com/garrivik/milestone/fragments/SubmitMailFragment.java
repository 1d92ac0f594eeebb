/*
 * Collects an email address for an offer and, once the address passes validation, assembles the
 * records for that participation. These are a UserAppInfo tying the address to the offer, current
 * spot and user, and a sponsored Feed entry with a placeholder image attachment. The offer comes
 * from the "offer" argument read in onCreateView, so onClick relies on the view having been
 * created with that argument. When the host is a BaseActivity, a progress dialog is shown while
 * the records are built.
 */
package com.garrivik.milestone.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.base.BaseFragment;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Feed;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.models.SCOffer;
import com.garrivik.milestone.models.UserAppInfo;
import com.garrivik.milestone.utils.BaseConstants;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

public class SubmitMailFragment extends BaseFragment implements View.OnClickListener {

    SCTextView email;
    Button submitMail;
    /**
     * Set from the arguments in onCreateView; it must be non-null before a valid submit, because
     * its id, description and fine prints are read.
     */
    SCOffer offer;

    @Override
    public void onClick(View v) {
        if (v.equals(submitMail)) {

            SCLogsManager.getSCLogger().logInfo("On submit mail clicked: ");
            GarriVikUtils.hideKeyboard(email);
            // Disabled before validation to block repeat taps; only the invalid-address branch
            // turns it back on, so after a valid submit it stays disabled.
            submitMail.setEnabled(false);
            String mail = email.getText().toString();

            if (GarriVikUtils.isMailValid(mail)) {

                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showProgressDialog("SubmitMall");
                }

                UserAppInfo userAppInfo = new UserAppInfo();
                // The offer id, turned into a string, serves as the app id.
                userAppInfo.setAppId(String.valueOf(offer.getId()));
                userAppInfo.setAppName("Survey");
                userAppInfo.setChannelId(SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotName());
                userAppInfo.setUserEmail(mail);
                userAppInfo.setUserId(UserUtil.getInstance().getCurrentUserId());

                Feed feed = new Feed();

                String userId = UserUtil.getInstance().getCurrentUserId();
                NewUser user = new NewUser();
                String userName = UserUtil.getInstance().getCurrentUserName();
                String feedContentMessage = "";
                // For an offer described as "summer survey", the message is the user name followed
                // by " participated in the summer survey".
                feedContentMessage = userName + " participated in the " + offer.getDescription();

                feed.setUserId(userId);
                // Only the first fine print is used; the list needs at least one entry or get(0)
                // throws.
                feed.setSponsoredContent(offer.getFinePrints().get(0));
                feed.setType(BaseConstants.FEED_TYPE_SPONSORED);
                feed.setContent(feedContentMessage);
                // Integer division turns milliseconds into whole seconds before boxing, so 12,345
                // ms becomes 12.0.
                feed.setLastModifiedDate(Double.valueOf((System.currentTimeMillis() / 1000)));
                feed.setCreatedDate(Double.valueOf((System.currentTimeMillis() / 1000)));

                // getDimension returns pixels for the current density as a float; the cast drops
                // the fraction, so 150.7 becomes 150.
                int width = (int) getResources().getDimension(R.dimen.default_attachment_width);
                int height = (int) getResources().getDimension(R.dimen.default_attachment_height);

                Attachment attachment = new Attachment();
                attachment.setHeight(String.valueOf(height));
                attachment.setWidth(String.valueOf(width));
                attachment.setUrl("http://NoImage");
                attachment.setType("image");
                feed.setAttachment(attachment);

                // The records are built, so the progress dialog shown above goes again.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dismissProgressDialog();
                }
            } else {

                // Re-enabled so the user can correct the address and try again.
                submitMail.setEnabled(true);
                SCLogsManager.getSCLogger().logError("Please enter a valid mail id: ");
                Toast.makeText(getActivity(), getString(R.string.enter_valid_mail_id), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        SCLogsManager.getSCLogger().logInfo("loading SubmitMailFragment: ");
        Bundle args = getArguments();
        if (args != null) {
            offer = args.getParcelable("offer");
        }

        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.fragment_submit_mail, container, false);
        email = (SCTextView) rl.findViewById(R.id.email);
        submitMail = (Button) rl.findViewById(R.id.submit_mail);
        submitMail.setEnabled(true);
        submitMail.setOnClickListener(this);
        setupActionBar();
        return rl;
    }
}
