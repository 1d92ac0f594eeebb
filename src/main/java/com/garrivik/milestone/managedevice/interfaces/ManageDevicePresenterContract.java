package com.garrivik.milestone.managedevice.interfaces;

import com.garrivik.milestone.base.BasePresenter;
import com.garrivik.milestone.base.BaseView;
import com.garrivik.milestone.models.UserDeviceDetail;

import java.util.List;

/**
 * Contract between the manage-device screen and its presenter; the view supplies the user id and
 * receives results, the presenter issues requests.
 */
public interface ManageDevicePresenterContract {
    interface Presenter extends BasePresenter {
        /**
         * to get device list
         */
        void getDeviceList();

        /**
         * to send request to remove devices from currently logged in user
         */
        void sendRequestToRemoveDevices(List<String> deviceIdList);
    }

    /**
     * getUserId is read before every request; an empty or null id means no request is sent.
     */
    interface View extends BaseView {
        /**
         * to return the user id
         */
        String getUserId();

        /**
         * to handle manage device data
         */
        void onManageDeviceData(List<UserDeviceDetail> deviceDetails);

        /**
         * to handle remove devices list
         */
        void onRemoveDevice(List<String> deviceIdList);
    }
}
