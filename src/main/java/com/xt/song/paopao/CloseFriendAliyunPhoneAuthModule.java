/*
 * Drives Aliyun one-tap phone-number login for React Native. getLoginTokenWithTimeout stores the
 * JavaScript promise, builds the login page from options and starts the SDK. The SDK's token and
 * UI-click callbacks then either emit intermediate results as CloseFriendAliyunPhoneAuthEvent
 * events or, for codes in isTerminalCode, settle the promise through resolveOnce. pendingPromise,
 * hasResolved and authHelper are shared by every callback, only one login can be pending, and
 * cancelLogin ends it from JavaScript. No path rejects: every settled outcome resolves with a map
 * carrying resultCode.
 */
package com.xt.song.paopao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.manager.FeatureManager;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONObject;

public class CloseFriendAliyunPhoneAuthModule extends ReactContextBaseJavaModule {
  private static final String EVENT_NAME = "CloseFriendAliyunPhoneAuthEvent";

  /**
   * Kept as a field because sendEvent, cancelLogin and the logo lookup need it after construction.
   */
  private final ReactApplicationContext reactContext;
  /**
   * Set when a login starts and cleared by resolveOnce, so callbacks that arrive after settlement
   * see null and skip SDK calls.
   */
  private PhoneNumberAuthHelper authHelper;
  /**
   * Non-null exactly while a login is in flight; a second getLoginTokenWithTimeout call during
   * that time is answered with an in-progress result.
   */
  private Promise pendingPromise;
  /**
   * Guards against settling twice when a click callback and a token callback both report a
   * terminal code for the same login.
   */
  private boolean hasResolved;

  public CloseFriendAliyunPhoneAuthModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "CloseFriendAliyunPhoneAuth";
  }

  /**
   * Emits to every JavaScript listener of EVENT_NAME; intermediate codes travel this way while the
   * promise stays pending.
   */
  private void sendEvent(WritableMap params) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(
        EVENT_NAME,
        params
    );
  }

  /**
   * Both are no-ops that exist so JavaScript event-emitter subscriptions have native methods to
   * call; events are emitted whether or not anyone subscribed.
   */
  @ReactMethod
  public void addListener(String eventName) {}

  @ReactMethod
  public void removeListeners(double count) {}

  /**
   * Absent, null or missing options all yield "", so callers test isEmpty instead of null; present
   * values are trimmed.
   */
  private static String stringFromOptions(ReadableMap options, String key) {
    if (options == null || !options.hasKey(key) || options.isNull(key)) {
      return "";
    }
    String value = options.getString(key);
    return value == null ? "" : value.trim();
  }

  private static double doubleFromOptions(ReadableMap options, String key, double fallback) {
    if (options == null || !options.hasKey(key) || options.isNull(key)) {
      return fallback;
    }
    return options.getDouble(key);
  }

  /**
   * Tries Color.parseColor first (for example "#FF87C3"), then a CSS-style rgba form. For
   * "rgba(255, 135, 195, 0.5)" alpha is round(0.5 × 255) = 128, giving argb(128, 255, 135, 195);
   * any other shape or a bad number returns fallback.
   */
  private static int colorFromOptions(ReadableMap options, String key, int fallback) {
    String value = stringFromOptions(options, key);
    if (value.isEmpty()) {
      return fallback;
    }

    try {
      return Color.parseColor(value);
    } catch (IllegalArgumentException ignored) {
    }

    if (value.startsWith("rgba(") && value.endsWith(")")) {
      String[] parts = value.substring(5, value.length() - 1).split(",");
      if (parts.length == 4) {
        try {
          // Channels are truncated, not rounded, and are passed on without clamping to 0–255.
          int red = (int) Double.parseDouble(parts[0].trim());
          int green = (int) Double.parseDouble(parts[1].trim());
          int blue = (int) Double.parseDouble(parts[2].trim());
          int alpha = (int) Math.round(Double.parseDouble(parts[3].trim()) * 255);
          return Color.argb(alpha, red, green, blue);
        } catch (NumberFormatException ignored) {
        }
      }
    }

    return fallback;
  }

  private static GradientDrawable roundedDrawable(int color, float cornerRadius) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setCornerRadius(cornerRadius);
    return drawable;
  }

  /**
   * Values up to 30 are read as seconds and larger ones as milliseconds: 5 becomes 5000, 30
   * becomes 30000, while 45 stays 45. Zero or negative gives 3000.
   */
  private static int timeoutToMilliseconds(double timeout) {
    if (timeout <= 0) {
      return 3000;
    }
    return (int) Math.round(timeout <= 30 ? timeout * 1000 : timeout);
  }

  /**
   * Codes listed here settle the promise instead of being emitted as events; callers decide per
   * callback whether a listed code actually resolves.
   */
  private static boolean isTerminalCode(String code) {
    return "600000".equals(code)
        || "600002".equals(code)
        || "600004".equals(code)
        || "600006".equals(code)
        || "600007".equals(code)
        || "600008".equals(code)
        || "600009".equals(code)
        || "600010".equals(code)
        || "600011".equals(code)
        || "600012".equals(code)
        || "600013".equals(code)
        || "600014".equals(code)
        || "600015".equals(code)
        || "600017".equals(code)
        || "600018".equals(code)
        || "600021".equals(code)
        || "600025".equals(code)
        || "600031".equals(code)
        || "600034".equals(code)
        || "600036".equals(code)
        || "700000".equals(code)
        || "700001".equals(code)
        || "700010".equals(code)
        || "700011".equals(code);
  }

  /**
   * raw is always set, even when parsing fails. If TokenRet.fromJson returns null, the map holds
   * only raw, callers read resultCode as "", and that non-terminal value is emitted as an event.
   */
  private WritableMap tokenResultToMap(String originResult) {
    WritableMap params = Arguments.createMap();
    params.putString("raw", originResult == null ? "" : originResult);

    try {
      TokenRet tokenRet = TokenRet.fromJson(originResult);
      if (tokenRet != null) {
        params.putString("resultCode", tokenRet.getCode());
        params.putString("msg", tokenRet.getMsg());
        params.putString("token", tokenRet.getToken());
        params.putString("requestId", tokenRet.getRequestId());
        params.putString("vendorName", tokenRet.getVendorName());
        params.putString("carrierFailedResultData", tokenRet.getCarrierFailedResultData());
      }
    } catch (Exception e) {
      // A parse failure gets its own resultCode, which is not terminal, so it reaches JavaScript
      // as an event rather than ending the login.
      params.putString("resultCode", "aliyun_phone_auth_parse_failed");
      params.putString("msg", e.getMessage());
    }

    return params;
  }

  /**
   * Empty json yields only resultCode and raw. Malformed json is ignored the same way, so the
   * click code is still reported.
   */
  private WritableMap clickResultToMap(String code, String json) {
    WritableMap params = Arguments.createMap();
    params.putString("resultCode", code);
    params.putString("raw", json == null ? "" : json);

    try {
      JSONObject object = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
      if (object.has("isChecked")) {
        params.putBoolean("isChecked", object.optBoolean("isChecked"));
      }
      if (object.has("name")) {
        params.putString("name", object.optString("name"));
      }
      if (object.has("url")) {
        params.putString("url", object.optString("url"));
      }
    } catch (Exception ignored) {
    }

    return params;
  }

  /**
   * The only place the promise is settled. Clearing pendingPromise allows a new login, and
   * clearing authHelper makes late SDK callbacks skip their helper calls. quitLoginPage closes the
   * SDK page only when the caller asks.
   */
  private void resolveOnce(WritableMap params, boolean quitLoginPage) {
    if (hasResolved || pendingPromise == null) {
      return;
    }

    hasResolved = true;
    if (quitLoginPage && authHelper != null) {
      authHelper.quitLoginPage();
    }
    authHelper = null;
    Promise promise = pendingPromise;
    pendingPromise = null;
    promise.resolve(params);
  }

  /**
   * Lets JavaScript end a pending login, for example on its own timeout. It does nothing if
   * nothing is pending or the login has already resolved.
   */
  @ReactMethod
  public void cancelLogin() {
    // Runs on the UI queue thread so quitLoginPage and resolveOnce run off the JavaScript thread.
    reactContext.runOnUiQueueThread(() -> {
      WritableMap params = Arguments.createMap();
      params.putString("resultCode", "aliyun_phone_auth_launch_timeout");
      params.putString("msg", "获取本机号码失败");
      resolveOnce(params, true);
    });
  }

  /**
   * Reads text, agreement, colour, corner-radius and offset options, filling in defaults for text
   * and colours. Agreements and offsets are added only when supplied.
   */
  private AuthUIConfig buildAuthUIConfig(ReadableMap options) {
    String loginButtonTitle = stringFromOptions(options, "loginButtonText");
    String changeButtonTitle = stringFromOptions(options, "changeButtonText");
    String userAgreementTitle = stringFromOptions(options, "userAgreementName");
    String userAgreementUrl = stringFromOptions(options, "userAgreementUrl");
    String privacyAgreementTitle = stringFromOptions(options, "privacyAgreementName");
    String privacyAgreementUrl = stringFromOptions(options, "privacyAgreementUrl");

    if (loginButtonTitle.isEmpty()) {
      loginButtonTitle = "本机号码一键登录";
    }
    if (changeButtonTitle.isEmpty()) {
      changeButtonTitle = "切换到其他方式";
    }

    int backgroundColor = colorFromOptions(options, "backgroundColor", Color.WHITE);
    int buttonColor = colorFromOptions(options, "loginButtonColor", Color.parseColor("#FF87C3"));
    // Unlike the other colours, button text colour is fixed and cannot be set through options.
    int buttonTextColor = Color.parseColor("#2D1931");
    int linkColor = colorFromOptions(options, "privacyLinkColor", Color.parseColor("#B93686"));
    int privacyTextColor = colorFromOptions(options, "privacyTextColor", Color.parseColor("#AD171923"));
    int phoneNumberColor = colorFromOptions(options, "numberColor", Color.parseColor("#171923"));
    float buttonCornerRadius = (float) doubleFromOptions(options, "loginButtonCornerRadius", 28);
    // Android 8.0 (API 26) alone gets SCREEN_ORIENTATION_BEHIND; every other version is locked to
    // sensor portrait.
    int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
        ? ActivityInfo.SCREEN_ORIENTATION_BEHIND
        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
        .setNavHidden(true)
        .setStatusBarColor(backgroundColor)
        .setLightColor(true)
        .setPageBackgroundDrawable(roundedDrawable(backgroundColor, 0))
        .setLogoImgDrawable(ContextCompat.getDrawable(
            reactContext,
            reactContext.getResources().getIdentifier("aliyun_phone_auth_logo", "drawable", reactContext.getPackageName())
        ))
        .setLogoWidth(72)
        .setLogoHeight(72)
        .setLogoOffsetY(96)
        .setSloganHidden(true)
        .setNumberColor(phoneNumberColor)
        .setNumberSizeDp(26)
        .setLogBtnText(loginButtonTitle)
        .setLogBtnTextColor(buttonTextColor)
        .setLogBtnTextSizeDp(18)
        .setLogBtnBackgroundDrawable(roundedDrawable(buttonColor, buttonCornerRadius))
        .setSwitchAccText(changeButtonTitle)
        .setSwitchAccTextColor(linkColor)
        .setSwitchAccTextSizeDp(15)
        .setSwitchAccHidden(false)
        .setHiddenLoading(false)
        .setLogBtnToastHidden(false)
        .setCheckboxHidden(false)
        .setCheckBoxWidth(18)
        .setCheckBoxHeight(18)
        .setPrivacyBefore("我已阅读并同意")
        .setPrivacyEnd("")
        .setPrivacyConectTexts(new String[]{"和", "及", "、"})
        .setAppPrivacyColor(privacyTextColor, linkColor)
        .setPrivacyOperatorColor(linkColor)
        .setPrivacyTextSizeDp(12)
        .setProtocolGravity(Gravity.LEFT)
        .setVendorPrivacyPrefix("《")
        .setVendorPrivacySuffix("》")
        .setProtocolShakePath("aliyun_phone_auth_shake")
        .setCheckBoxShakePath("aliyun_phone_auth_shake")
        .setScreenOrientation(screenOrientation);

    // An agreement link needs both a title and a URL; if either is empty, that agreement is left
    // out.
    if (userAgreementTitle.length() > 0 && userAgreementUrl.length() > 0) {
      builder.setAppPrivacyOne(userAgreementTitle, userAgreementUrl);
    }

    if (privacyAgreementTitle.length() > 0 && privacyAgreementUrl.length() > 0) {
      builder.setAppPrivacyTwo(privacyAgreementTitle, privacyAgreementUrl);
    }

    // -1 marks "not given", so only offsets of zero or more override the SDK's default positions,
    // truncated to whole units.
    double loginButtonTop = doubleFromOptions(options, "loginButtonTop", -1);
    double changeButtonTop = doubleFromOptions(options, "changeButtonTop", -1);

    if (loginButtonTop >= 0) {
      builder.setLogBtnOffsetY((int) loginButtonTop);
    }

    if (changeButtonTop >= 0) {
      builder.setSwitchOffsetY((int) changeButtonTop);
    }

    return builder.create();
  }

  @ReactMethod
  public void getLoginTokenWithTimeout(double timeout, String info, ReadableMap options, Promise promise) {
    // Precondition failures resolve with a result map rather than reject, so JavaScript handles
    // them like any other resultCode.
    Activity activityContext = getCurrentActivity();
    if (activityContext == null) {
      WritableMap result = Arguments.createMap();
      result.putString("resultCode", "aliyun_phone_auth_no_activity");
      result.putString("msg", "未找到可用于弹出授权页的 Activity");
      promise.resolve(result);
      return;
    }

    if (info == null || info.trim().length() == 0) {
      WritableMap result = Arguments.createMap();
      result.putString("resultCode", "aliyun_phone_auth_empty_sdk_info");
      result.putString("msg", "阿里云一键登录 SDK 密钥为空");
      promise.resolve(result);
      return;
    }

    if (pendingPromise != null) {
      WritableMap result = Arguments.createMap();
      result.putString("resultCode", "aliyun_phone_auth_in_progress");
      result.putString("msg", "一键登录正在进行中");
      promise.resolve(result);
      return;
    }

    // Stored before the SDK starts, because listener callbacks can arrive as soon as getLoginToken
    // is called.
    pendingPromise = promise;
    hasResolved = false;

    TokenResultListener listener = new TokenResultListener() {
      @Override
      public void onTokenSuccess(String token) {
        WritableMap params = tokenResultToMap(token);
        String resultCode = params.hasKey("resultCode") ? params.getString("resultCode") : "";

        // This code is only forwarded; the promise stays pending.
        if ("600001".equals(resultCode)) {
          sendEvent(params);
          return;
        }

        // The only token-success code that resolves, and it closes the login page.
        if ("600000".equals(resultCode)) {
          resolveOnce(params, true);
          return;
        }

        // Other terminal codes arriving here are dropped without settling; the same login can
        // still end through the failure or click paths.
        if (!isTerminalCode(resultCode)) {
          sendEvent(params);
        }
      }

      @Override
      public void onTokenFailed(String error) {
        // The helper is null once the login has resolved, so late failures skip hiding the loading
        // indicator.
        if (authHelper != null) {
          authHelper.hideLoginLoading();
        }
        WritableMap params = tokenResultToMap(error);
        String resultCode = params.hasKey("resultCode") ? params.getString("resultCode") : "";

        if (isTerminalCode(resultCode)) {
          // Every terminal failure settles the login, but only 700000 and 700001 also close the
          // page.
          resolveOnce(params, "700000".equals(resultCode) || "700001".equals(resultCode));
          return;
        }

        sendEvent(params);
      }
    };

    // Built on the application context, while the activity is passed only to getLoginToken; the
    // same listener is also set through setAuthListener.
    authHelper = PhoneNumberAuthHelper.getInstance(reactContext.getApplicationContext(), listener);
    FeatureManager.getInstance().put("enableReduceNetworkAccess", "true");
    authHelper.setAuthSDKInfo(info);
    authHelper.setAuthListener(listener);
    authHelper.setAuthPageUseDayLight(false);
    authHelper.keepAuthPageLandscapeFullSreen(true);
    authHelper.expandAuthPageCheckedScope(true);
    // Every non-terminal click is emitted first, then certain codes are acted on.
    authHelper.setUIClickListener(new AuthUIControlClickListener() {
      @Override
      public void onClick(String code, Context context, String json) {
        WritableMap params = clickResultToMap(code, json);
        if (!isTerminalCode(code)) {
          sendEvent(params);
        }

        if ("700002".equals(code)) {
          // An unchecked agreement box starts the shake animations on both the text and the
          // checkbox and leaves the login pending; a checked one falls through with nothing
          // further done.
          if (params.hasKey("isChecked") && !params.getBoolean("isChecked")) {
            if (authHelper != null) {
              authHelper.privacyAnimationStart();
              authHelper.checkBoxAnimationStart();
            }
            return;
          }
        } else if ("700001".equals(code) || "700000".equals(code) || "700010".equals(code) || "700011".equals(code)) {
          resolveOnce(params, true);
          return;
        }
      }
    });

    authHelper.setAuthUIConfig(buildAuthUIConfig(options));
    // Starts the login and returns at once; the outcome arrives only through the listeners above
    // or through cancelLogin.
    authHelper.getLoginToken(activityContext, timeoutToMilliseconds(timeout));
  }
}
