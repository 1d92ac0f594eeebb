/*
 * Defines the handler contract and two shared registries, priority to type name and type name to
 * handler, which handler constructors fill and PendingRequestWorkManager reads.
 */
package com.garrivik.milestone.service.refactor.request_type;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface RequestType {
    int BOOTUP_REQUEST_PRIORITY = 0;
    int GET_REQUEST_PRIORITY = 1;
    int CREATE_REQUEST_PRIORITY = 2;
    int UPLOAD_REQUEST_PRIORITY = 3;
    Map<Integer, String> priorityTypeMap = new HashMap();
    Map<String, RequestType> typeServiceMap = new HashMap();

    List executePendingRequests();
}
