/*
 * Holds branchParamInfo, which SCBaseBootUp uses to name new users.
 */
package com.garrivik.milestone.core.bootup;

import com.garrivik.milestone.core.deep_linking.BranchParamInfo;

public class FlavourBootUp {
    protected BranchParamInfo branchParamInfo = null;
}
