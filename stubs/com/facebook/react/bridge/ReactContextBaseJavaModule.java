// React Native stand-in: see README.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

/**
 * React Native's version extends BaseJavaModule, which adds lifecycle hooks such as initialize and
 * invalidate that this stub lacks.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext mReactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    mReactApplicationContext = reactContext;
  }

  public Map<String, Object> getConstants() {
    return null;
  }

  protected final ReactApplicationContext getReactApplicationContext() {
    return mReactApplicationContext;
  }

  protected final Activity getCurrentActivity() {
    return mReactApplicationContext.getCurrentActivity();
  }
}
