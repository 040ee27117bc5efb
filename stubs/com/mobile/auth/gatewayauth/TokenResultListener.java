/*
 * Stand-in for the Aliyun phone-number sign-in SDK (no registry serves it): the listener that
 * receives the service's JSON answers.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
  void onTokenSuccess(String result);

  void onTokenFailed(String result);
}
