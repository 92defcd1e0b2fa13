package com.raltedex.app;

import android.content.Context;
import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

  // PIN lock is on if the flag is set. Read directly from the Capacitor preferences file.
  static boolean lockOn(Context ctx) {
    try {
      // Only the exact string "true" turns the lock on; a missing key or read error counts as
      // unlocked.
      return "true".equals(ctx.getSharedPreferences("CapacitorStorage", MODE_PRIVATE).getString("lock", "false"));
    } catch (Exception e) { return false; }
  }

  // Content (FLAG_SECURE) is hidden when the user turned screenshots off.
  private void applySecure() {
    boolean hide;
    try {
      // A missing key or read error leaves screenshots allowed.
      hide = "true".equals(getSharedPreferences("CapacitorStorage", MODE_PRIVATE).getString("noshots", "false"));
    } catch (Exception e) { hide = false; }
    // Clearing as well as adding lets a change either way apply without recreating the activity.
    if (hide) getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
    else getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    applySecure();
  }

  @Override
  public void onResume() {
    super.onResume();
    applySecure();            // re-apply the screenshot setting on return
  }

  @Override
  public void onPause() {
    applySecure();            // apply the screenshot setting before backgrounding
    super.onPause();
  }
}
