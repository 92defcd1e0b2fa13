/*
 * Robolectric tests for the PingWidget home-screen widget. Each test stores JSON snapshots as
 * strings under "widget" in two preference files, CapacitorStorage and com.raltedex.app.check,
 * then creates widgets through ShadowAppWidgetManager and reads the TextViews of the rendered
 * sp_widget layout. They cover the title, live count, sales and age lines, the locked view, the
 * tap intent, the manifest registration, and which snapshot is shown when both files hold one.
 */
package com.raltedex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class PingWidgetTest {
  private static final String APP = "CapacitorStorage", CHECK = "com.raltedex.app.check";
  private static final String KITE = "{\"name\":\"Kite Shop\",\"sales\":\"$84.10\",\"orders\":4}";
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
  /**
   * Captured once per test so offsets such as now minus five minutes render as a fixed age like
   * "Updated 5 minutes ago".
   */
  private final long now = System.currentTimeMillis();

  private void put(String file, String key, String value) {
    app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
  }

  /**
   * Builds {"t":t,"live":12,"stores":[...]}: t is the snapshot time in milliseconds used for the
   * age text and for choosing between files, and live is always 12 here.
   */
  private static String snapshot(long t, String stores) {
    return "{\"t\":" + t + ",\"live\":12,\"stores\":[" + stores + "]}";
  }

  private static String text(View widget, int id) {
    return ((TextView) widget.findViewById(id)).getText().toString();
  }

  /**
   * Creates a fresh widget on each call, so the provider renders again from whatever the
   * preferences hold at that moment.
   */
  private View show() {
    return widgets.getViewFor(widgets.createWidget(PingWidget.class, R.layout.sp_widget));
  }

  @Test public void showsTheNewestSnapshotInEveryWidget() {
    put(APP, "widget", snapshot(now - 5 * DateUtils.MINUTE_IN_MILLIS, KITE));
    for (int id : widgets.createWidgets(PingWidget.class, R.layout.sp_widget, 2)) {
      View w = widgets.getViewFor(id);
      assertEquals("Kite Shop", text(w, R.id.w_title));
      assertEquals("12", text(w, R.id.w_live));
      // Sales string, " today · ", then the order count with " orders", e.g. "$84.10" and 4 give
      // "$84.10 today · 4 orders".
      assertEquals("$84.10 today · 4 orders", text(w, R.id.w_sales));
      assertEquals("Updated 5 minutes ago", text(w, R.id.w_updated));
    }
    put(APP, "widget", snapshot(now, KITE + "," + KITE));
    // With two store entries the title becomes the store count instead of a store name.
    assertEquals("2 stores", text(show(), R.id.w_title));
  }

  @Test public void hidesStoreDataWhileLocked() {
    put(APP, "widget", snapshot(now, KITE));
    put(APP, "lock", "true");
    View w = show();
    assertEquals("RalteDex", text(w, R.id.w_title));
    assertEquals("\uD83D\uDD12", text(w, R.id.w_live));
    assertEquals("", text(w, R.id.w_sales));
    assertEquals("Locked · open the app to unlock", text(w, R.id.w_updated));
    put(APP, "lock", "false");
    // The CHECK snapshot is 1 ms newer and carries locked:true, so the lock icon stays even though
    // the CapacitorStorage lock flag is now false.
    put(CHECK, "widget", "{\"t\":" + (now + 1) + ",\"locked\":true}");
    assertEquals("\uD83D\uDD12", text(show(), R.id.w_live));
  }

  @Test public void tapOpensTheApp() {
    show().findViewById(R.id.w_root).performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void offeredToTheHomeScreen() throws Exception {
    Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName());
    for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
      if (!r.activityInfo.name.equals(PingWidget.class.getName())) continue;
      XmlResourceParser info = r.activityInfo.loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
      while (!"appwidget-provider".equals(info.getName())) info.next();
      assertEquals(R.layout.sp_widget, info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
      return;
    }
    // Reached only when no APPWIDGET_UPDATE receiver in the package is PingWidget.
    fail("PingWidget is not an APPWIDGET_UPDATE receiver");
  }

  @Test public void snapshotRules() {
    put(APP, "widget", snapshot(now - 1000, "{\"name\":\"App\",\"sales\":\"$5\",\"orders\":null}"));
    put(CHECK, "widget", snapshot(now, "{\"name\":\"Check\"}"));
    // The CHECK snapshot has the larger t (now versus now - 1000), so its store is shown.
    assertEquals("Check", text(show(), R.id.w_title));
    put(CHECK, "widget", snapshot(now - 1000, "{\"name\":\"Check\"}"));
    View w = show();
    // Both snapshots now have t = now - 1000, and the tie goes to the CapacitorStorage one.
    assertEquals("App", text(w, R.id.w_title));
    // A null orders value drops the " · N orders" part.
    assertEquals("$5 today", text(w, R.id.w_sales));
    put(APP, "widget", "{not json");
    // Unparseable JSON in CapacitorStorage falls back to the CHECK snapshot.
    assertEquals("Check", text(show(), R.id.w_title));
    put(CHECK, "widget", "");
    // With neither file holding a usable snapshot, the widget shows the connect prompt.
    assertEquals("Open the app to connect a store", text(show(), R.id.w_updated));
  }
}
