/*
 * Bridges JavaScript to the Alipay SDK's authorization call. auth first checks that there is a
 * current activity and a non-empty auth string. It then runs AuthTask.authV2 and resolves the
 * promise with the SDK's resultStatus, result and memo strings, or rejects it with a fixed error
 * code.
 */
package com.xt.song.paopao;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Map;

public class CloseFriendAlipayAuthModule extends ReactContextBaseJavaModule {
  public CloseFriendAlipayAuthModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "CloseFriendAlipayAuth";
  }

  @ReactMethod
  public void auth(String authInfo, Promise promise) {
    // A missing activity and an empty auth string both reject rather than resolve, so JavaScript
    // receives them as thrown errors carrying these codes.
    Activity activity = getCurrentActivity();
    if (activity == null) {
      promise.reject("alipay_auth_no_activity", "当前页面不可用，请稍后重试");
      return;
    }

    if (TextUtils.isEmpty(authInfo)) {
      promise.reject("alipay_auth_invalid_params", "支付宝授权参数为空");
      return;
    }

    // The SDK call runs on a new thread, so auth returns at once and the promise is settled later
    // from that thread.
    new Thread(() -> {
      try {
        Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
        WritableMap response = Arguments.createMap();
        response.putString("resultStatus", result.get("resultStatus"));
        response.putString("result", result.get("result"));
        response.putString("memo", result.get("memo"));
        promise.resolve(response);
      } catch (Exception e) {
        promise.reject("alipay_auth_failed", e.getMessage(), e);
      }
    }).start();
  }
}
