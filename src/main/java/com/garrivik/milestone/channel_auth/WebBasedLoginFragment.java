/*
 * Concrete fragment that takes all its behaviour from BaseWebBasedLoginFragment and adds nothing.
 */
package com.garrivik.milestone.channel_auth;

import com.garrivik.milestone.web_auth.BaseWebBasedLoginFragment;

public class WebBasedLoginFragment extends BaseWebBasedLoginFragment {
}
