/*
 * Replacement for the Hume channel reader (no registry serves it): reads the channel that packaging
 * stamped into the app's own APK as the zip file's comment.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

import java.util.zip.ZipFile;

public final class HumeSDK {
  private HumeSDK() {}

  /** The APK's zip comment, or null where it has none or the APK can't be read. */
  public static String getChannel(Context context) {
    try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
      String comment = apk.getComment();
      return comment == null || comment.trim().isEmpty() ? null : comment.trim();
    } catch (Exception e) {
      return null;
    }
  }
}
