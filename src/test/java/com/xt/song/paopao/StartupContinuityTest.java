/*
 * Walks the CloseFriendStartupContinuity module through its claims: the first claim in the process
 * is initial, and a claim made after expectOtaReload is ota. Every other claim is unexpected,
 * including one after cancelExpectedOtaReload and one made once the expectation's window has
 * lapsed.
 */
package com.xt.song.paopao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.xt.song.paopao.testing.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupContinuityTest {
  // The module's state is static, as it is for a process, so one test walks the whole sequence.
  @Test
  public void claimsInitialThenOtaWithinTheWindowElseUnexpected() throws Exception {
    ReactHost host = new ReactHost(true);
    assertEquals("initial", claim(host));
    assertEquals("unexpected", claim(host));

    // An expectation serves a single claim, so the claim after the ota one is unexpected again.
    host.call("CloseFriendStartupContinuity", "expectOtaReload").await();
    assertEquals("ota", claim(host));
    assertEquals("unexpected", claim(host));

    host.call("CloseFriendStartupContinuity", "expectOtaReload").await();
    host.call("CloseFriendStartupContinuity", "cancelExpectedOtaReload").await();
    assertEquals("unexpected", claim(host));

    host.call("CloseFriendStartupContinuity", "expectOtaReload").await();
    // Moving the main looper's clock 31 s lets the expectation's window run out without real
    // waiting, so the test holds only while that window is shorter than 31 s.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
    assertEquals("unexpected", claim(host));
  }

  private static Object claim(ReactHost host) throws Exception {
    return host.call("CloseFriendStartupContinuity", "claimStartup").await().value;
  }
}
