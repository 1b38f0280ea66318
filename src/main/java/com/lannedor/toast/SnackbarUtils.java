/*
 * Wraps one Material Snackbar, made by Custom from a view, a text and a duration, so a caller can
 * replace its background, colour its text, set its gravity in the parent and then show it; every
 * method acts on that same Snackbar.
 */
package com.lannedor.toast;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {

  private final Snackbar mSnackbar;

  private SnackbarUtils(Snackbar snackbar) {
    mSnackbar = snackbar;
  }

  public static SnackbarUtils Custom(View view, String text, int duration) {
    return new SnackbarUtils(Snackbar.make(view, text, duration));
  }

  public void setBackground(Drawable background, int textColor) {
    mSnackbar.getView().setBackground(background);
    ((TextView) mSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setTextColor(textColor);
  }

  // Snackbar.make gives the view android.R.id.content, a FrameLayout, as parent.
  public void gravityFrameLayout(int gravity) {
    ((FrameLayout.LayoutParams) mSnackbar.getView().getLayoutParams()).gravity = gravity;
  }

  public void show() {
    mSnackbar.show();
  }
}
