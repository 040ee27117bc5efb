/*
 * Gives JavaScript two lookups, the install channel and the device OAID. Both are gated on a
 * consent flag that JS must first set through acceptPrivacyConsent. The channel lookup tries its
 * sources in turn and keeps a value only if it parses as an int, falling back to "0". The OAID
 * lookup races the library callback against a five-second timeout on the main thread, and an
 * atomic flag lets only the first outcome settle the promise.
 */
package com.xt.song.paopao;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.hume.readapk.HumeSDK;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.meituan.android.walle.WalleChannelReader;

import java.util.concurrent.atomic.AtomicBoolean;

public class CloseFriendAndroidChannelModule extends ReactContextBaseJavaModule {
    /**
     * Volatile so that the write from acceptPrivacyConsent is seen by later calls on any thread.
     * Nothing resets it, so consent lasts for the life of the module instance.
     */
    private volatile boolean privacyAccepted = false;

    public CloseFriendAndroidChannelModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "CloseFriendAndroidChannel";
    }

    @ReactMethod
    public void acceptPrivacyConsent(Promise promise) {
        privacyAccepted = true;
        promise.resolve(null);
    }

    /**
     * Rejects with PRIVACY_NOT_ACCEPTED and returns false when consent is missing. Callers must
     * return at once on false, or the promise would be settled a second time.
     */
    private boolean checkPrivacyConsent(Promise promise) {
        if (!privacyAccepted) {
            promise.reject("PRIVACY_NOT_ACCEPTED", "请先同意隐私协议");
            return false;
        }
        return true;
    }

    // Tries Hume, then Walle, then the APP_CHANNEL manifest meta-data; falls back to "0".
    @ReactMethod
    public void getPackageChannel(Promise promise) {
        if (!checkPrivacyConsent(promise)) return;
        try {
            String channel = HumeSDK.getChannel(getReactApplicationContext());
            // A Hume value that is null, empty or non-numeric, or an exception from the SDK, falls
            // through to Walle rather than resolving.
            if (isValidChannel(channel)) {
                promise.resolve(channel);
                return;
            }
        } catch (Exception ignored) {
        }

        try {
            String channel = WalleChannelReader.getChannel(getReactApplicationContext());
            // Any non-empty Walle value ends the search here, even a non-numeric one. For example,
            // Walle returning "abc" resolves "0" without consulting the manifest.
            if (channel != null && !channel.isEmpty()) {
                promise.resolve(isValidChannel(channel) ? channel : "0");
                return;
            }
        } catch (Exception ignored) {
        }

        try {
            ApplicationInfo appInfo = getReactApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(getReactApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Object channelValue = appInfo.metaData == null ? null : appInfo.metaData.get("APP_CHANNEL");
            // The meta-data value may be a number rather than a String, so String.valueOf turns,
            // say, 12 into "12" before validation. A missing key or a missing meta-data bundle
            // gives "0".
            String channel = channelValue == null ? "0" : String.valueOf(channelValue);
            promise.resolve(isValidChannel(channel) ? channel : "0");
        } catch (Exception ignored) {
            // Failures such as a package lookup error still resolve "0", so after consent this
            // method never rejects.
            promise.resolve("0");
        }
    }

    /**
     * Valid means non-empty and accepted by Integer.parseInt. "123" and "-5" pass, while "12a", "
     * 1" and "3000000000" (past int range) fail.
     */
    private boolean isValidChannel(String channel) {
        if (channel == null || channel.isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(channel);
            return true;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    @ReactMethod
    public void getOAID(Promise promise) {
        if (!checkPrivacyConsent(promise)) return;

        // Binding to the main looper runs both the timeout and the OAID request on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        final AtomicBoolean finished = new AtomicBoolean(false);
        // Resolves with an empty string if no OAID arrives in time.
        final Runnable timeout = () -> {
            // Only the first of timeout, success, error or caught throwable wins the
            // compareAndSet, so the promise is resolved once.
            if (finished.compareAndSet(false, true)) {
                promise.resolve("");
            }
        };

        handler.postDelayed(timeout, 5000);
        handler.post(() -> {
            try {
                DeviceID.getOAID(getReactApplicationContext(), new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        if (finished.compareAndSet(false, true)) {
                            // Cancels the pending timeout once a real result arrives; the flag
                            // alone would already block a second resolve.
                            handler.removeCallbacks(timeout);
                            // A null OAID is reported as an empty string, the same value used for
                            // errors and timeouts.
                            promise.resolve(oaid == null ? "" : oaid);
                        }
                    }

                    @Override
                    public void onOAIDGetError(Exception error) {
                        if (finished.compareAndSet(false, true)) {
                            handler.removeCallbacks(timeout);
                            promise.resolve("");
                        }
                    }
                });
            } catch (Exception | LinkageError ignored) {
                if (finished.compareAndSet(false, true)) {
                    handler.removeCallbacks(timeout);
                    promise.resolve("");
                }
            }
        });
    }
}
