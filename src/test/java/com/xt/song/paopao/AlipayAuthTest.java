/*
 * Calls the Alipay auth module through a test React host and checks what its auth call resolves or
 * rejects with.
 */
package com.xt.song.paopao;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReadableMap;
import com.xt.song.paopao.testing.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipayAuthTest {
  @Test
  public void authResolvesTheSdksResultMap() throws Exception {
    ReactHost.Reply reply =
        new ReactHost(true).call("CloseFriendAlipayAuth", "auth", "app_id=2021000000000000&scope=kuaijie&sign=x").await();
    // The SDK can't reach its servers from here and answers "system busy".
    ReadableMap result = (ReadableMap) reply.value;
    // The SDK's result entries come back unchanged, as strings.
    assertEquals("4000", result.getString("resultStatus"));
    assertEquals("", result.getString("result"));
    assertEquals("系统繁忙，请稍后再试", result.getString("memo"));
  }

  @Test
  public void authRejectsWithoutActivityOrAuthInfo() throws Exception {
    // ReactHost(false) gives the module no activity, so the call rejects. An empty auth string is
    // rejected even when an activity is present.
    assertEquals("alipay_auth_no_activity", new ReactHost(false).call("CloseFriendAlipayAuth", "auth", "a=b").await().code);
    assertEquals("alipay_auth_invalid_params", new ReactHost(true).call("CloseFriendAlipayAuth", "auth", "").await().code);
  }
}
