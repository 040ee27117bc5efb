/*
 * Hands React Native one CloseFriendStartupContinuityModule for each ReactApplicationContext and
 * no view managers. Because the module keeps its state in static fields, a module rebuilt through
 * this package on a JS reload keeps the startup record.
 */
package com.xt.song.paopao;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class CloseFriendStartupContinuityPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        return Collections.singletonList(new CloseFriendStartupContinuityModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
