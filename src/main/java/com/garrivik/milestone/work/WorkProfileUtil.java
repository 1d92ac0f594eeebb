package com.garrivik.milestone.work;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WorkProfileUtil {


    private static WorkProfileUtil mWorkProfileUtil;
    private Context mCtx;


    public static final String PACKAGE_NAME_CHROME = "com.android.chrome";

    private WorkProfileUtil(Context ctx) {
        mCtx = new WeakReference<>(ctx.getApplicationContext()).get();
    }

    /**
     * Returns the singleton instance of the class
     *
     * @param ctx Context
     * @return WorkProfileUtil
     */
    public static WorkProfileUtil getInstance(Context ctx) {
        if (ctx == null) {
            ctx = AppHolder.getContext();
        }
        if (mWorkProfileUtil == null) {
            mWorkProfileUtil = new WorkProfileUtil(ctx);
        }
        return mWorkProfileUtil;
    }

    /**
     * Cross Profile filter. Intents matching the filter can be forwarded in both directions
     * between the managed profile and its parent, or all cross profile filters are cleared.
     *
     * @param enable       true to add the filter, false to clear all cross profile filters
     * @param intentFilter filter to add
     */
    public void enableIntentFilterForWork(boolean enable, IntentFilter intentFilter) {
        if (mCtx == null) {
            return;
        }
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mCtx
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(mCtx.getApplicationContext(), DeviceAdminReceiver.class);
        if (enable)
            devicePolicyManager.addCrossProfileIntentFilter(componentName, intentFilter,
                    DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED | DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT);
        else
            devicePolicyManager.clearCrossProfileIntentFilters(componentName);
    }


    /**
     * Enables the intent filters for work profile apps. these intents are accessed by the apps
     * which are inside work profile. So we enable these filers for to work on managed profile
     */
    public void enableIntentFiltersForWork() {
        if (mCtx == null) {
            return;
        }
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mCtx
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        List<ComponentName> ownerAdmins = devicePolicyManager.getActiveAdmins();
        if (ownerAdmins != null) {
            for (ComponentName admin : ownerAdmins) {
                final String packageName = admin.getPackageName();
                Logger.d("admin:" + packageName);
                // Check if it is a profile owner
                final boolean isProfileOwner = devicePolicyManager.isProfileOwnerApp(packageName);
                Logger.d("profile:" + isProfileOwner);
                // Check if it is a device owner
                final boolean isDeviceOwner = devicePolicyManager.isDeviceOwnerApp(packageName);
                Logger.d("device:" + isDeviceOwner);
            }
        }

        DevicePolicyManager dpm = (DevicePolicyManager) mCtx
                .getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm.isProfileOwnerApp(mCtx.getPackageName())) {
            ComponentName mAdminName = new ComponentName(mCtx.getApplicationContext(), DeviceAdminReceiver.class);
            //create list of filter to be enabled for cross profile access
            //action send filter compatible for plain text sharing
            List<IntentFilter> intentFilters = new ArrayList<>();
            intentFilters.add(new IntentFilter(Intent.ACTION_SEND));
            intentFilters.add(new IntentFilter(Intent.ACTION_VIEW));
            intentFilters.add(new IntentFilter(Intent.ACTION_SEND_MULTIPLE));
            intentFilters.add(new IntentFilter(android.content.Intent.ACTION_GET_CONTENT));
            intentFilters.add(new IntentFilter(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
            intentFilters.add(new IntentFilter(Intent.ACTION_MEDIA_MOUNTED));

            intentFilters.add(new IntentFilter(Intent.ACTION_SENDTO));
            intentFilters.add(new IntentFilter(Intent.ACTION_DIAL));

            intentFilters.add(new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));

            intentFilters.add(new IntentFilter(Intent.ACTION_INSTALL_PACKAGE));
            intentFilters.add(new IntentFilter(Intent.ACTION_UNINSTALL_PACKAGE));

            intentFilters.add(new IntentFilter(Intent.ACTION_EDIT));

            //enable all the filters
            for (IntentFilter intentFilter : intentFilters) {
                dpm.addCrossProfileIntentFilter(mAdminName, intentFilter,
                        DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED | DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT);
            }
        }
    }
}
