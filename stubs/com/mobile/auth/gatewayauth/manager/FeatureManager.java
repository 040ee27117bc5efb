/*
 * Stand-in for the Aliyun phone-number sign-in SDK (no registry serves it): keeps the feature
 * switches it is handed.
 */
package com.mobile.auth.gatewayauth.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeatureManager {
  private static final FeatureManager INSTANCE = new FeatureManager();
  private final Map<String, String> features = new ConcurrentHashMap<>();

  private FeatureManager() {}

  public static FeatureManager getInstance() {
    return INSTANCE;
  }

  public void put(String key, String value) {
    features.put(key, value);
  }
}
