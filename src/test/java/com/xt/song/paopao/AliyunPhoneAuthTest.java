/*
 * Drives the phone-number login module through a test React host. The test reaches into the SDK
 * helper's private listener fields with reflection so it can play the service's callbacks itself.
 * The login promise must settle exactly once: intermediate codes and page clicks leave as events,
 * and only a later failure, a cancel or an early check ends it. The test also checks how colour
 * options become values in the page config, including the defaults used when a colour doesn't
 * parse.
 */
package com.xt.song.paopao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.xt.song.paopao.testing.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AliyunPhoneAuthTest {
  private static final String MODULE = "CloseFriendAliyunPhoneAuth";

  /**
   * Every login passes a 5-second timeout and four colour options: a hex value, an rgba with alpha
   * in 0..1, a string that isn't a colour, and an rgba written in percentages.
   */
  private static ReactHost.Reply login(ReactHost host, String info) throws Exception {
    return host.call(MODULE, "getLoginTokenWithTimeout", 5.0, info, JavaOnlyMap.of(
        "backgroundColor", "#123456", "numberColor", "rgba(10, 20, 30, 0.5)", "loginButtonColor", "not a colour",
        "privacyLinkColor", "rgba(100%, 50%, 0%, 1)"));
  }

  private static String resultCode(ReactHost.Reply reply) {
    return ((ReadableMap) reply.value).getString("resultCode");
  }

  @Test
  public void loginResolvesOnceWithTheServicesAnswerAndSendsOtherCodesAsEvents() throws Exception {
    ReactHost host = new ReactHost(true);
    ReactHost.Reply reply = login(host, "sdk-info");

    // What the service and the page report before the service's answer arrives.
    PhoneNumberAuthHelper helper = ReflectionHelpers.getStaticField(PhoneNumberAuthHelper.class, "instance");
    // These are the listeners the module registered on the SDK's singleton helper, so calling them
    // plays the service's side of the exchange.
    TokenResultListener tokens = ReflectionHelpers.getField(helper, "tokenResultListener");
    AuthUIControlClickListener clicks = ReflectionHelpers.getField(helper, "uiClickListener");
    tokens.onTokenSuccess("{\"code\":\"600001\",\"msg\":\"page shown\"}");
    tokens.onTokenFailed("{\"code\":\"600024\",\"msg\":\"not terminal\"}");
    clicks.onClick("700002", host.activity, "{\"isChecked\":false}");
    // None of the three callbacks settled the promise; each one became a single event under the
    // module's event name.
    assertEquals(0, reply.settled);
    assertEquals(3, host.events.size());
    assertTrue(host.events.get(0), host.events.get(0).startsWith("RCTDeviceEventEmitter.emit [CloseFriendAliyunPhoneAuthEvent, "));
    assertTrue(host.events.get(0).contains("resultCode=600001"));
    assertTrue(host.events.get(1).contains("resultCode=600024"));
    assertTrue(host.events.get(2).contains("isChecked=false"));

    // After the main looper runs, a failure code settles the promise. It resolves with 600007
    // rather than the code received, and no fourth event is sent.
    shadowOf(getMainLooper()).idle();
    tokens.onTokenFailed("{\"code\":\"600011\"}");
    assertEquals(1, reply.settled);
    assertEquals("600007", resultCode(reply));
    assertEquals(3, host.events.size());

    // The page config built from the options, with the defaults where one doesn't parse.
    Map<String, Object> config = ReflectionHelpers.getField(ReflectionHelpers.getField(helper, "authUIConfig"), "values");
    // values is read by reflection from the page config object that the module built.
    assertNotNull(config.get("logoImgDrawable"));
    // The backgroundColor option ends up as the status bar colour.
    assertEquals(Color.parseColor("#123456"), config.get("statusBarColor"));
    // An alpha of 0.5 becomes 128 out of 255.
    assertEquals(Color.argb(128, 10, 20, 30), config.get("numberColor"));
    GradientDrawable button = (GradientDrawable) config.get("logBtnBackgroundDrawable");
    // The loginButtonColor option didn't parse, so the button keeps its default fill.
    assertEquals(Color.parseColor("#FF87C3"), button.getColor().getDefaultColor());
    assertEquals(Color.parseColor("#B93686"), config.get("switchAccTextColor"));
  }

  @Test
  public void cancelLoginResolvesTheLaunchTimeoutOnce() throws Exception {
    ReactHost host = new ReactHost(true);
    ReactHost.Reply reply = login(host, "sdk-info");
    // With the service silent, only cancelLogin can end the login, and the second cancel must not
    // settle it again.
    PhoneNumberAuthHelper.getInstance(host.context, null); // the service stays silent
    host.call(MODULE, "cancelLogin");
    host.call(MODULE, "cancelLogin");
    // Running the main looper lets the launch-timeout answer through, exactly once.
    shadowOf(getMainLooper()).idle();
    assertEquals(1, reply.settled);
    assertEquals("aliyun_phone_auth_launch_timeout", resultCode(reply));
  }

  @Test
  public void loginAnswersEarlyWithoutActivityOrInfoOrWhileInProgress() throws Exception {
    // These early answers resolve with an error code rather than rejecting, which is why
    // resultCode can read them.
    assertEquals("aliyun_phone_auth_no_activity", resultCode(login(new ReactHost(false), "sdk-info")));
    ReactHost host = new ReactHost(true);
    // Whitespace-only info counts as empty.
    assertEquals("aliyun_phone_auth_empty_sdk_info", resultCode(login(host, "  ")));
    ReactHost.Reply first = login(host, "sdk-info");
    // A second login while the first is still pending is refused at once. The first login still
    // settles on its own, with 600007.
    assertEquals("aliyun_phone_auth_in_progress", resultCode(login(host, "sdk-info")));
    assertEquals("600007", resultCode(first.await()));
  }
}
