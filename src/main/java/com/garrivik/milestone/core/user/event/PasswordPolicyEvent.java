/*
 * Event wrapping a PasswordPolicyModel, which can be null and can be swapped after the event is
 * built.
 */
package com.garrivik.milestone.core.user.event;

import com.garrivik.milestone.core.user.models.PasswordPolicyModel;

public class PasswordPolicyEvent {

    /**
     * Package-private field, so classes in this package can also read or change it directly.
     */
    PasswordPolicyModel mPasswordPolicyModel;

    public PasswordPolicyEvent(PasswordPolicyModel mPasswordPolicyModel) {
        this.mPasswordPolicyModel = mPasswordPolicyModel;
    }

    public PasswordPolicyModel getPasswordPolicyModel() {
        return mPasswordPolicyModel;
    }

    public void setPasswordPolicyModel(PasswordPolicyModel passwordPolicyModel) {
        this.mPasswordPolicyModel = passwordPolicyModel;
    }
}
