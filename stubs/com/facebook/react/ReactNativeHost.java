// React Native stand-in: see README.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.util.List;

public abstract class ReactNativeHost {
  private final Application mApplication;
  private ReactApplicationContext mReactContext;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  /**
   * React Native's ReactNativeHost has no getReactContext: it builds a ReactInstanceManager that
   * creates the context in the background while loading a JavaScript bundle. This stub builds the
   * context at once on the first call, throws if SoLoader.init has not run for this Application,
   * and reuses the context afterwards.
   */
  public ReactApplicationContext getReactContext() {
    if (mReactContext == null) {
      // React Native cannot start before SoLoader has loaded its native libraries.
      if (!SoLoader.isInitialized(mApplication)) {
        throw new IllegalStateException("SoLoader.init() not yet called");
      }
      mReactContext = new ReactApplicationContext(mApplication);
      for (ReactPackage reactPackage : getPackages()) {
        for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
          mReactContext.addNativeModule(module);
        }
      }
    }
    return mReactContext;
  }

  protected abstract List<ReactPackage> getPackages();
}
