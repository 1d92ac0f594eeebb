/*
 * Callback delivering a list of WebAppInfo results, a result size and an error message.
 */
package com.garrivik.milestone.callbacks;

import com.garrivik.milestone.models.WebAppInfo;

import java.util.List;

public interface MultipleAppPreviewCallback {
    void searchAppResult(List<WebAppInfo> appInfoList, int resultSize, String errorMessage);
}
