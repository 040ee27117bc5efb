/*
 * Robolectric shadows that give HybridData's and NativeArray's static initialisers empty bodies,
 * so both classes load without their JNI libraries. Like any Robolectric shadow, they take effect
 * only where the test configuration registers them.
 */
package com.xt.song.paopao.testing;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.NativeArray;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * HybridData's and NativeArray's static initialisers load JNI libraries, which can't load on a
 * desktop JVM. A CatalystInstance proxy initialises both through its method signatures; the host
 * calls nothing native.
 */
public class ShadowJniClasses {
  @Implements(value = HybridData.class, isInAndroidSdk = false)
  public static class ShadowHybridData {
    @Implementation
    protected static void __staticInitializer__() {}
  }

  @Implements(value = NativeArray.class, isInAndroidSdk = false)
  public static class ShadowNativeArray {
    @Implementation
    protected static void __staticInitializer__() {}
  }
}
