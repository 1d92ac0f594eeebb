/*
 * Handles stored requests of type "BOOTUP" at priority 0, so these run first in each work pass.
 * The private constructor adds this instance to the shared priority and handler maps, and the
 * double-checked getInstance makes sure that happens for one instance only. Each request goes
 * straight to the base retry and timeout check, with no extra conditions.
 */
package com.garrivik.milestone.service.refactor.request_type;

import com.garrivik.milestone.core.data.OfflineRequest;

import java.util.List;

import org.json.JSONObject;

public class BootupRequestType extends BaseRequestType {

    static final int PRIORITY = 0;
    static final String TYPE = "BOOTUP";
    private static volatile BootupRequestType mInstance;

    private BootupRequestType() {
        mapRequestPriorityWithType(PRIORITY, TYPE);
        mapRequestTypeWithService(TYPE, this);
    }

    public static BootupRequestType getInstance() {
        if (mInstance == null) {
            synchronized (BootupRequestType.class) {
                if (mInstance == null) {
                    mInstance = new BootupRequestType();
                }
            }
        }
        return mInstance;
    }

    @Override
    public List executePendingRequests() {
        return executeRequestsByType(TYPE);
    }


    @Override
    void handleReqeust(JSONObject request, OfflineRequest offlineRequest) {
        checkVariablesBeforeSendingRequest(request, offlineRequest);
    }

}
