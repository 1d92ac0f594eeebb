package com.garrivik.milestone;

import android.Manifest;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The host's part that Robolectric leaves out: like the platform, it creates the manifest's content providers
 * (androidx.startup's initializer, which starts WorkManager, the app's database provider, the file provider),
 * names the app's process and grants the INTERNET permission before the application's onCreate. Robolectric
 * picks this class up in place of GarriVikApplication.
 */
public class TestGarriVikApplication extends GarriVikApplication {

  @Override
  public void onCreate() {
    // The app's process is named after its package (the manifest names no other), as WorkManager checks before it
    // schedules; Robolectric leaves the name unset once the manifest's application holds meta-data.
    getApplicationInfo().processName = getPackageName();
    try {
      ProviderInfo[] providers = getPackageManager()
          .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
      for (ProviderInfo info : providers) {
        ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
        provider.attachInfo(this, info);
        for (String authority : info.authority.split(";")) {
          ShadowContentResolver.registerProviderInternal(authority, provider);
        }
      }
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // Granted at install like every normal permission of the manifest; the Branch SDK checks it before it asks for a link.
    Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
    super.onCreate();
  }
}
