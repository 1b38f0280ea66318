/*
 * Lets JavaScript show a text message as a centred custom snackbar over the current activity's
 * content view. The duration arrives in seconds. show returns without showing anything when there
 * is no activity or content view, the text is empty, or the duration is out of range.
 */
package com.lannedor.toast;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lannedor.R;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class AdaToastModule extends ReactContextBaseJavaModule {

  private static final String NAME = "AdaToast";

  AdaToastModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);

  }

  @ReactMethod
  public void show(String str, double duration) {
    // This is null when no activity is attached, for example while the app is in the background.
    Activity activity = getCurrentActivity();

    if (activity == null) {
      return;
    }

    View view = activity.findViewById(android.R.id.content);

    if (view == null) {
      return;
    }

    if (TextUtils.isEmpty(str)) {
      return;
    }

    // Only durations strictly between 0 and 20 seconds pass; 2.5 becomes 2500 ms in the cast
    // below, and the cast truncates any fraction of a millisecond.
    if (duration <= 0 || duration >= 20) {
      return;
    }

    SnackbarUtils snackbarUtils = SnackbarUtils.Custom(view, str, (int) (duration * 1000));

    ReactApplicationContext reactContext = getReactApplicationContext();

    Drawable background = reactContext.getResources().getDrawable(R.drawable.snackbar_background);

    // The background comes from the module's drawable resources and the colour from its white
    // colour resource.
    snackbarUtils.setBackground(background, ContextCompat.getColor(reactContext, R.color.white));

    snackbarUtils.gravityFrameLayout(Gravity.CENTER);

    snackbarUtils.show();
  }

  @Nonnull
  @Override
  public String getName() {
    return NAME;
  }
}
