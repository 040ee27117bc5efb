/*
 * Stand-in for the OAID library and the phone's OAID service (a device; no registry serves it). It
 * asks the device's identifier provider through the ContentResolver, off the calling thread as the
 * real service answers, and hands the value or the error to the getter from that thread.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public final class DeviceID {
  private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

  private DeviceID() {}

  /**
   * This stub always queries one fixed provider, whereas the OAID library picks its source by the
   * phone's maker.
   */
  public static void getOAID(Context context, IGetter getter) {
    new Thread(() -> {
      String oaid = null;
      try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
        if (cursor != null && cursor.moveToFirst()) {
          oaid = cursor.getString(cursor.getColumnIndex("value"));
        }
      } catch (Exception e) {
        getter.onOAIDGetError(e);
        return;
      }
      if (TextUtils.isEmpty(oaid)) {
        getter.onOAIDGetError(new IllegalStateException("The device answered no OAID"));
      } else {
        getter.onOAIDGetComplete(oaid);
      }
    }, "oaid").start();
  }
}
