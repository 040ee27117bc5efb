/*
 * Gives React Native this app's native modules and its one view manager when the bridge asks the
 * package for them. Each call builds new instances bound to the context it is given, so every
 * module built by one call shares that context.
 */
package com.xt.song.paopao;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the Alipay, phone login, Bugly and OSS upload modules and the JSON animation view
 * manager with React Native.
 */
public class CloseFriendNativePackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // The order here only decides the order in which the modules are handed over;
        // Arrays.asList gives a fixed-size list, which is fine because it is only read.
        return Arrays.asList(
                new CloseFriendAlipayAuthModule(reactContext),
                new CloseFriendAliyunPhoneAuthModule(reactContext),
                new CloseFriendBuglyModule(reactContext),
                new CloseFriendOssUploadModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.singletonList(new SCNativeJsonAnimationViewManager());
    }
}
