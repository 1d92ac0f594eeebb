package com.garrivik.milestone.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Parent of FragmentUtils: shows a fragment in the host activity.
 */
public abstract class BaseFragmentUtils {

    /**
     * Shows a new fragment of the given class with the arguments, optionally on the back stack.
     */
    public abstract void loadFragment(Activity activity, Class<? extends Fragment> fragmentClass,
                                      Bundle bundle, boolean addToBackStack);
}
