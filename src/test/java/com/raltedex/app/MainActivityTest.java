/*
 * Robolectric tests checking that the package's launch intent resolves to MainActivity and that
 * the window's FLAG_SECURE follows the "noshots" string kept in the CapacitorStorage preferences.
 * Each test writes that preference with commit() before driving a lifecycle step, so the value is
 * already stored when the activity reads it at create, resume and pause.
 */
package com.raltedex.app;

import static android.view.WindowManager.LayoutParams.FLAG_SECURE;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs = ctx.getSharedPreferences("CapacitorStorage", Context.MODE_PRIVATE);

  private static boolean secure(ActivityController<MainActivity> c) {
    // A nonzero result of masking the window flags with FLAG_SECURE means the window blocks
    // screenshots.
    return (c.get().getWindow().getAttributes().flags & FLAG_SECURE) != 0;
  }

  @Test public void launcherStartsMainActivity() {
    Intent launch = ctx.getPackageManager().getLaunchIntentForPackage("com.raltedex.app");
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    // setup() runs create, start, resume and makes the window visible, so the decor view is
    // attached.
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup();
    assertTrue(c.get().getWindow().getDecorView().isAttachedToWindow());
    assertFalse(c.get().isFinishing());
  }

  @Test public void noshotsFollowsTheSettingAtCreateResumeAndPause() {
    prefs.edit().putString("noshots", "true").commit();
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
    assertTrue(secure(c));
    c.start();
    // The setting changes between start and resume, so the false result at resume shows the
    // activity reads it again there rather than only at create.
    prefs.edit().putString("noshots", "false").commit();
    c.resume();
    assertFalse(secure(c));
    prefs.edit().putString("noshots", "true").commit();
    c.pause();
    assertTrue(secure(c));
  }

  @Test public void missingNoshotsAllowsScreenshots() {
    // No noshots value is written in this test, so an absent key must leave the flag cleared.
    assertFalse(secure(Robolectric.buildActivity(MainActivity.class).setup()));
  }
}
