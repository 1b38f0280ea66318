package com.lannedor.androidinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lannedor.BuildConfig;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AndroidInfoModule extends ReactContextBaseJavaModule {

  private static final String FLAVOR = "FLAVOR";
  private static final String VERSION_CODE = "VERSION_CODE";
  private static final String VERSION_NAME = "VERSION_NAME";
  private static final String BUILD_TYPE = "BUILD_TYPE";
  private static final String DEBUG = "DEBUG";
  private static final String APPLICATION_ID = "APPLICATION_ID";
  private static final String E_APP_MARKET_OPEN_FAILURE = "E_APP_MARKET_OPEN_FAILURE";
  private static final String E_APP_PACKAGE_IS_NULL = "E_APP_PACKAGE_IS_NULL";
  private final Context mContext;

  /**
   * The bridge context is kept so launchAppMarket can start activities without holding an
   * activity.
   */
  AndroidInfoModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
    this.mContext = reactContext;
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    // VERSION_CODE goes in as an Integer and DEBUG as a Boolean; the other values are strings.
    Map<String, Object> constants = new HashMap<>();
    constants.put(FLAVOR, BuildConfig.FLAVOR);
    constants.put(VERSION_CODE, BuildConfig.VERSION_CODE);
    constants.put(VERSION_NAME, BuildConfig.VERSION_NAME);
    constants.put(BUILD_TYPE, BuildConfig.BUILD_TYPE);
    constants.put(DEBUG, BuildConfig.DEBUG);
    constants.put(APPLICATION_ID, BuildConfig.APPLICATION_ID);
    return constants;
  }

  // Opens the app's store page, optionally in a specific market app
  @ReactMethod
  public void launchAppMarket(String appPackage, String marketPackage, Promise promise) {
    // isEmpty catches both null and "", so no URI is built with a missing id.
    if (TextUtils.isEmpty(appPackage)) {
      promise.reject(E_APP_PACKAGE_IS_NULL, new NullPointerException(E_APP_PACKAGE_IS_NULL));
      return;
    }

    try {
      Uri uri = Uri.parse("market://details?id=" + appPackage);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // With no market package, the intent stays implicit and the system picks any app that
      // handles market links.
      if (!TextUtils.isEmpty(marketPackage)) {
        intent.setPackage(marketPackage);
      }
      // The context is not an activity, so startActivity needs a new task to launch from it.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mContext.startActivity(intent);
      promise.resolve(true);
    }
    catch (Exception e) {
      e.printStackTrace();
      promise.reject(E_APP_MARKET_OPEN_FAILURE, e);
    }
  }

  @Nonnull
  @Override
  public String getName() {
    return "AndroidInfo";
  }
}
