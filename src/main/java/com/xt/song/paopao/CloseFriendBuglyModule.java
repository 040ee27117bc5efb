/*
 * Bridges JS to Bugly crash reporting. initBugly starts CrashReport once and then applies the
 * options through syncContext, which sets the user id and copies extraInfo entries into user data.
 * reportJsException posts a JS error with its message, stack and extra data. Helpers turn every
 * value read from a JS map into a string before it reaches CrashReport, and syncContext does
 * nothing until initialization has happened.
 */
package com.xt.song.paopao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public class CloseFriendBuglyModule extends ReactContextBaseJavaModule {
  /**
   * Static, so it is shared by all module instances. After a JS reload creates a new module,
   * initBugly resolves true at once and ignores the new options, including userId.
   */
  private static boolean initialized = false;
  private final ReactApplicationContext reactContext;

  public CloseFriendBuglyModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @NonNull
  @Override
  public String getName() {
    return "CloseFriendBugly";
  }

  /**
   * A missing or null key yields "", and values are trimmed, so "  u1 " becomes "u1".
   */
  private static String stringFromOptions(ReadableMap options, String key) {
    if (options == null || !options.hasKey(key) || options.isNull(key)) {
      return "";
    }
    return options.getString(key).trim();
  }

  /**
   * Numbers are read as doubles, so 3 becomes "3.0". Maps and arrays fall back to String.valueOf
   * of the Dynamic wrapper.
   */
  private static String stringValueFromMap(ReadableMap source, String key) {
    if (source == null || source.isNull(key)) {
      return "";
    }

    ReadableType type = source.getType(key);
    if (type == ReadableType.String) {
      return source.getString(key);
    }
    if (type == ReadableType.Boolean) {
      return source.getBoolean(key) ? "true" : "false";
    }
    if (type == ReadableType.Number) {
      return String.valueOf(source.getDouble(key));
    }
    return String.valueOf(source.getDynamic(key));
  }

  /**
   * Returns a fresh mutable map, which reportJsException then extends. It is empty when extraInfo
   * is absent or null, and only that nested map's keys are copied.
   */
  private static Map<String, String> extraInfoFromOptions(ReadableMap options) {
    Map<String, String> extraInfo = new HashMap<>();
    if (options == null || !options.hasKey("extraInfo") || options.isNull("extraInfo")) {
      return extraInfo;
    }

    ReadableMap extraInfoMap = options.getMap("extraInfo");
    ReadableMapKeySetIterator iterator = extraInfoMap.keySetIterator();
    while (iterator.hasNextKey()) {
      String key = iterator.nextKey();
      extraInfo.put(key, stringValueFromMap(extraInfoMap, key));
    }
    return extraInfo;
  }

  @ReactMethod
  public void initBugly(ReadableMap options, Promise promise) {
    if (initialized) {
      promise.resolve(true);
      return;
    }

    String appId = stringFromOptions(options, "appId");
    if (TextUtils.isEmpty(appId)) {
      promise.reject("bugly_invalid_app_id", "Bugly AppId 不能为空");
      return;
    }

    // debug defaults to false when the key is absent or null.
    boolean debug =
        options != null && options.hasKey("debug") && !options.isNull("debug")
            ? options.getBoolean("debug")
            : false;
    CrashReport.initCrashReport(reactContext.getApplicationContext(), appId, debug);
    // The flag must be set before syncContext runs, because syncContext returns early while it is
    // false.
    initialized = true;
    syncContext(options);
    promise.resolve(true);
  }

  @ReactMethod
  public void syncContext(ReadableMap options) {
    if (!initialized || options == null) {
      return;
    }

    // Called on every sync, even with "" when the options carry no userId.
    CrashReport.setUserId(reactContext.getApplicationContext(), stringFromOptions(options, "userId"));
    Map<String, String> extraInfo = extraInfoFromOptions(options);
    for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
      CrashReport.putUserData(reactContext.getApplicationContext(), entry.getKey(), entry.getValue());
    }
  }

  @ReactMethod
  public void reportJsException(ReadableMap payload) {
    if (payload == null) {
      return;
    }

    String message = stringFromOptions(payload, "message");
    String stack = stringFromOptions(payload, "stack");
    // Nothing is posted when both fields are empty after trimming.
    if (TextUtils.isEmpty(message) && TextUtils.isEmpty(stack)) {
      return;
    }

    boolean isFatal =
        payload.hasKey("isFatal") && !payload.isNull("isFatal")
            ? payload.getBoolean("isFatal")
            : false;
    String userId = stringFromOptions(payload, "userId");
    Map<String, String> extraInfo = extraInfoFromOptions(payload);
    // Written after the copy, so it overrides any isFatal key that JS put inside extraInfo.
    extraInfo.put("isFatal", isFatal ? "true" : "false");

    // Runs even when the payload has no userId; Bugly ignores an empty id, so the one set by
    // syncContext stays.
    CrashReport.setUserId(reactContext.getApplicationContext(), userId);
    // A report that has only a stack is sent with the message "JavaScript Error".
    CrashReport.postException(
        8,
        "JS Error",
        TextUtils.isEmpty(message) ? "JavaScript Error" : message,
        stack,
        extraInfo);
  }
}
