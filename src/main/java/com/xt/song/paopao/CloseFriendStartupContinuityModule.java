/*
 * Classifies each JS startup in the current process. The first claim is "initial", a claim made
 * before the deadline set by expectOtaReload is "ota", and anything else is "unexpected". The
 * state is static and every method takes the class lock, so the record survives a new module
 * instance after a JS reload and the two fields stay consistent.
 */
package com.xt.song.paopao;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class CloseFriendStartupContinuityModule extends ReactContextBaseJavaModule {
    private static boolean startupClaimed = false;
    /**
     * Zero means no reload is expected. elapsedRealtime is the time since boot, so a zero deadline
     * is always in the past.
     */
    private static long expectedOtaReloadUntil = 0;
    private static final long OTA_RELOAD_GRACE_PERIOD_MS = 30000;

    public CloseFriendStartupContinuityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "CloseFriendStartupContinuity";
    }

    // Reports whether this JS start is the first one, an announced OTA reload, or unexpected.
    @ReactMethod
    public void claimStartup(Promise promise) {
        synchronized (CloseFriendStartupContinuityModule.class) {
            if (!startupClaimed) {
                startupClaimed = true;
                promise.resolve("initial");
                return;
            }
            // If expectOtaReload ran at elapsedRealtime 100000, the deadline is 130000. A claim at
            // 120000 gives "ota", and one at 131000 gives "unexpected".
            if (expectedOtaReloadUntil > SystemClock.elapsedRealtime()) {
                // The deadline is consumed, so a second reload inside the same window is reported
                // as "unexpected".
                expectedOtaReloadUntil = 0;
                promise.resolve("ota");
                return;
            }
            // Also cleared here, although an expired or zero deadline already fails the check
            // above.
            expectedOtaReloadUntil = 0;
            promise.resolve("unexpected");
        }
    }

    @ReactMethod
    public void expectOtaReload(Promise promise) {
        synchronized (CloseFriendStartupContinuityModule.class) {
            expectedOtaReloadUntil = SystemClock.elapsedRealtime() + OTA_RELOAD_GRACE_PERIOD_MS;
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void cancelExpectedOtaReload(Promise promise) {
        synchronized (CloseFriendStartupContinuityModule.class) {
            expectedOtaReloadUntil = 0;
            promise.resolve(null);
        }
    }
}
