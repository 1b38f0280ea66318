// React Native stand-in: see README.
package com.facebook.react;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * React Native's ReactActivity also loads a JavaScript component into a root view and forwards
 * onPause; this stub only reports resume and destroy to the React context.
 */
public class ReactActivity extends AppCompatActivity {
  private ReactApplicationContext getReactContext() {
    return ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactContext().onHostResume(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getReactContext().onHostDestroy();
  }
}
