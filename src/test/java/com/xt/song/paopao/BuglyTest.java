/*
 * Walks the crash-reporting module through app-id validation, context sync and a JS exception
 * report in one test, checking CrashReport's state after each step.
 */
package com.xt.song.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.tencent.bugly.crashreport.CrashReport;
import com.xt.song.paopao.testing.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BuglyTest {
  // Bugly's state and the module's are static, so one test walks the whole sequence.
  @Test
  public void initSyncsContextAndReportsJsExceptions() throws Exception {
    ReactHost host = new ReactHost(true);
    // A blank app id is rejected.
    assertEquals("bugly_invalid_app_id",
        host.call("CloseFriendBugly", "initBugly", JavaOnlyMap.of("appId", "  ")).await().code);

    // Calls before a successful init are dropped.
    host.call("CloseFriendBugly", "syncContext", JavaOnlyMap.of("userId", "early"));
    // The user id is still "unknown", which shows the early syncContext changed nothing.
    assertEquals("unknown", CrashReport.getUserId());
    // The app id is trimmed before use. extraInfo values are stored as user-data strings, so the
    // number 3.0 reads back as "3.0".
    assertEquals(true, host.call("CloseFriendBugly", "initBugly", JavaOnlyMap.of(
        "appId", " app-1 ", "debug", true, "userId", "user-1", "extraInfo", JavaOnlyMap.of("level", 3.0, "vip", true))).await().value);
    assertEquals("app-1", CrashReport.getAppID());
    assertEquals("user-1", CrashReport.getUserId());
    assertEquals("3.0", CrashReport.getUserData(host.context, "level"));
    assertEquals("true", CrashReport.getUserData(host.context, "vip"));

    host.call("CloseFriendBugly", "reportJsException", JavaOnlyMap.of(
        "message", "TypeError: x is undefined", "stack", "at render (App.js:10:5)", "isFatal", true, "userId", "user-2"));
    // A report's userId replaces the current user id.
    assertEquals("user-2", CrashReport.getUserId());
    // In debug mode Bugly logs each report it records, with the message and stack, on its thread.
    String expected = "JS Error\nTypeError: x is undefined\nat render (App.js:10:5)";
    // The test polls the log for up to ten seconds (100 × 100 ms), because the report is logged on
    // another thread.
    String log = "";
    for (int i = 0; i < 100 && !log.contains(expected); i += 1) {
      Thread.sleep(100);
      log = ShadowLog.getLogsForTag("CrashReport").toString();
    }
    assertTrue(log, log.contains(expected));
  }
}
