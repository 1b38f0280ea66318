/*
 * Takes a broadcast's "referrer" extra, URL-decodes it as UTF-8 and saves it under "referrer" in
 * the private "shared" preferences, replacing any earlier value.
 */
package com.lannedor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AttributionReceiver
    extends BroadcastReceiver {

  private static String LOG_TAG = AttributionReceiver.class.getSimpleName();
  private static String INTENT_EXTRA_REFERRER = "referrer";

  @Override
  public void onReceive(Context context, Intent intent) {
    String referrer = intent.getStringExtra(INTENT_EXTRA_REFERRER);
    // A broadcast without the extra leaves any stored value untouched.
    if (referrer != null) {
      try {
        referrer = URLDecoder.decode(referrer, "utf-8");
      }
      catch (UnsupportedEncodingException | IllegalArgumentException e) {
        // A bad escape such as "%zz" makes decode throw, so the placeholder is saved instead.
        referrer = "malformed";
      }
      persistReferrer(context, referrer);
    }
  }

  public void persistReferrer(Context context,String referrer){
    SharedPreferences sharedPreferences = context.getSharedPreferences("shared",Context.MODE_PRIVATE);
    SharedPreferences.Editor spe = sharedPreferences.edit();
    spe.putString("referrer",referrer);
    // apply writes in the background and reports no failure.
    spe.apply();
  }
}
