package com.garrivik.milestone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.MediaStore;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The host's part that Robolectric leaves out: like the platform, it creates the manifest's content providers
 * (androidx.startup's initializer, which starts WorkManager, the app's database provider, the file provider)
 * before the application's onCreate, with the device's media store (MediaStoreStandIn); it names the app's
 * process, grants the INTERNET permission and reports a validated network as a device with internet access does.
 * Like a device, it has Retrofit deliver the app's callbacks on the main thread. Robolectric picks this class up in
 * place of GarriVikApplication.
 */
public class TestGarriVikApplication extends GarriVikApplication {

  static {
    // Retrofit picks its platform once, by the VM's name: on a device ("Dalvik") its callbacks come on the main thread,
    // on this JVM on OkHttp's threads. The name is the device's while Retrofit picks and the JVM's again after, so
    // OkHttp and the rest pick their own platform as before.
    String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    try {
      Class.forName("retrofit2.Platform", true, TestGarriVikApplication.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    } finally {
      System.setProperty("java.vm.name", vm);
    }
  }

  @Override
  public void onCreate() {
    // The app's process is named after its package (the manifest names no other), as WorkManager checks before it
    // schedules; Robolectric leaves the name unset once the manifest's application holds meta-data.
    getApplicationInfo().processName = getPackageName();
    try {
      // Each test's app starts as in a new process: androidx.startup and WorkManager keep their instances in statics,
      // which would hand this app the one of the test before (its context, data folder and work database).
      for (Field instance : new Field[] {AppInitializer.class.getDeclaredField("sInstance"),
          WorkManagerImpl.class.getDeclaredField("sDefaultInstance"), WorkManagerImpl.class.getDeclaredField("sDelegatedInstance")}) {
        instance.setAccessible(true);
        instance.set(null, null);
      }
      ProviderInfo[] providers = getPackageManager()
          .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
      for (ProviderInfo info : providers) {
        ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
        provider.attachInfo(this, info);
        for (String authority : info.authority.split(";")) {
          ShadowContentResolver.registerProviderInternal(authority, provider);
        }
      }
      ProviderInfo media = new ProviderInfo();
      media.authority = MediaStore.AUTHORITY;
      media.exported = true;
      ContentProvider mediaStore = new MediaStoreStandIn();
      mediaStore.attachInfo(this, media);
      ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    // Granted at install like every normal permission of the manifest; the Branch SDK checks it before it asks for a link.
    shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
    validatedNetwork();
    super.onCreate();
  }

  /**
   * Like a device with internet access, the host reports its network as connected and validated (Robolectric's
   * lacks the validated mark), which WorkManager's network constraint asks for.
   */
  private void validatedNetwork() {
    ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
    Network network = connectivity.getActiveNetwork();
    NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
    if (capabilities == null) {
      capabilities = ShadowNetworkCapabilities.newInstance();
    }
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
  }
}
