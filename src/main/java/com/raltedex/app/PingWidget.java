/*
 * Renders the home-screen widget from a JSON snapshot kept under the "widget" key in one of two
 * preference files, using whichever has the newer "t" timestamp. When the snapshot or the app's
 * PIN setting says locked, store figures are replaced by a lock notice. With no snapshot at all,
 * it prompts to connect a store. Each widget instance gets the same texts and a tap action that
 * opens MainActivity.
 */
package com.raltedex.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONObject;

/** Home-screen widget: a glanceable mirror of orders/live data, fed by the app. */
public class PingWidget extends AppWidgetProvider {

  /**
   * A missing key and text that is not valid JSON both come back as null, so callers treat either
   * as "no snapshot".
   */
  private static JSONObject read(Context ctx, String fileName) {
    try {
      String s = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString("widget", null);
      return s == null ? null : new JSONObject(s);
    } catch (Exception e) { return null; }
  }

  @Override
  public void onUpdate(Context ctx, AppWidgetManager mgr, int[] ids) {
    // Prefer whichever snapshot was written most recently: the app's storage or the background check.
    JSONObject data = read(ctx, "CapacitorStorage");
    JSONObject bg = read(ctx, "com.raltedex.app.check");
    // A missing "t" reads as 0: app t=100 against background t=250 picks the background copy,
    // while a tie keeps the app's copy.
    if (data == null || (bg != null && data.optLong("t") < bg.optLong("t"))) data = bg;

    // When the PIN lock is on, never disclose store data on the home screen.
    boolean locked = data != null && (data.optBoolean("locked", false) || MainActivity.lockOn(ctx));
    String title = "RalteDex", live, sales = "", updated;
    // The lock is only checked when some snapshot exists; with none, the connect prompt shows even
    // if the PIN flag is set.
    if (locked) {
      live = "\uD83D\uDD12"; updated = "Locked · open the app to unlock";
    } else if (data == null) {
      live = "\u2013"; updated = "Open the app to connect a store";
    } else {
      live = String.valueOf(data.optInt("live", 0));
      JSONArray stores = data.optJSONArray("stores");
      if (stores != null && stores.length() > 0) {
        JSONObject s0 = stores.optJSONObject(0);
        // One store shows its name and sales, e.g. "120" with orders 3 gives "120 today · 3
        // orders". Orders are omitted when null or absent. Several stores show a count such as "3
        // stores".
        if (stores.length() == 1 && s0 != null) {
          title = s0.optString("name", "RalteDex");
          String todaySales = s0.optString("sales", "");
          if (!todaySales.isEmpty()) sales = todaySales + " today" + (s0.isNull("orders") ? "" : " · " + s0.optInt("orders") + " orders");
        } else title = stores.length() + " stores";
      }
      long t = data.optLong("t");
      updated = "Updated " + DateUtils.getRelativeTimeSpanString(t, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    Intent open = new Intent(ctx, MainActivity.class);
    // All instances share one intent with request code 0, and FLAG_UPDATE_CURRENT refreshes a
    // matching existing one.
    PendingIntent pi = PendingIntent.getActivity(ctx, 0, open,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    for (int id : ids) {
      RemoteViews v = new RemoteViews(ctx.getPackageName(), R.layout.sp_widget);
      v.setTextViewText(R.id.w_title, title);
      v.setTextViewText(R.id.w_live, live);
      v.setTextViewText(R.id.w_sales, sales);
      v.setTextViewText(R.id.w_updated, updated);
      v.setOnClickPendingIntent(R.id.w_root, pi);
      mgr.updateAppWidget(id, v);
    }
  }
}
