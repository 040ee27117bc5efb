/*
 * Stand-in for the Aliyun phone-number sign-in SDK and its service (no registry serves it; the
 * service is not rebuilt). It keeps what it is handed and shows no page. getLoginToken answers as
 * the service does on a phone without a SIM card: onTokenFailed on the main thread with the
 * service's JSON.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {
  private static PhoneNumberAuthHelper instance;

  private final Context context;
  private TokenResultListener tokenResultListener;
  private AuthUIControlClickListener uiClickListener;
  private AuthUIConfig authUIConfig;
  private String authSDKInfo;
  private boolean authPageUseDayLight;
  private boolean authPageLandscapeFullScreen;
  private boolean authPageCheckedScopeExpanded;

  private PhoneNumberAuthHelper(Context context) {
    this.context = context;
  }

  public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
    if (instance == null) {
      instance = new PhoneNumberAuthHelper(context.getApplicationContext());
    }
    instance.tokenResultListener = listener;
    return instance;
  }

  public void setAuthSDKInfo(String info) {
    authSDKInfo = info;
  }

  public void setAuthListener(TokenResultListener listener) {
    tokenResultListener = listener;
  }

  public void setUIClickListener(AuthUIControlClickListener listener) {
    uiClickListener = listener;
  }

  public void setAuthUIConfig(AuthUIConfig config) {
    authUIConfig = config;
  }

  public void setAuthPageUseDayLight(boolean dayLight) {
    authPageUseDayLight = dayLight;
  }

  public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    authPageLandscapeFullScreen = fullScreen;
  }

  public void expandAuthPageCheckedScope(boolean expand) {
    authPageCheckedScopeExpanded = expand;
  }

  /**
   * Without SDK info the service can't read its key (600017); with it, the phone has no SIM card
   * to ask the carrier for a token (600007).
   */
  public void getLoginToken(Context activityContext, int timeoutMs) {
    // activityContext and timeoutMs are ignored here, while the real SDK opens its sign-in page
    // from that activity and gives up on the carrier request after timeoutMs milliseconds.
    boolean hasKey = !TextUtils.isEmpty(authSDKInfo);
    final String answer;
    try {
      answer = new JSONObject()
          .put("code", hasKey ? "600007" : "600017")
          .put("msg", hasKey ? "未检测到sim卡" : "AppID、Appkey解析失败")
          .put("requestId", UUID.randomUUID().toString())
          .put("vendorName", "")
          .toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    // The answer goes to the listener set when it arrives.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (tokenResultListener != null) tokenResultListener.onTokenFailed(answer);
    });
  }

  // There is no page, so the page's controls have nothing to do.
  public void quitLoginPage() {}

  public void hideLoginLoading() {}

  public void privacyAnimationStart() {}

  public void checkBoxAnimationStart() {}
}
