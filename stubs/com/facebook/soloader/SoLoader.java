// React Native stand-in: see README.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  // Per Application: each Robolectric test gets a new one, as a new process.
  private static Context sApplication;

  public static void init(Context context, boolean nativeExopackage) {
    sApplication = context.getApplicationContext();
  }

  public static boolean isInitialized(Context context) {
    return sApplication == context.getApplicationContext();
  }
}
