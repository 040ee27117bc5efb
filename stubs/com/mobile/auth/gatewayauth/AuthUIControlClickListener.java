/*
 * Stand-in for the Aliyun phone-number sign-in SDK (no registry serves it): the listener for taps
 * on the sign-in page.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
  void onClick(String code, Context context, String json);
}
