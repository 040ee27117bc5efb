/*
 * Stand-in for the Aliyun phone-number sign-in SDK (no registry serves it): the sign-in page's
 * settings. It keeps each value it is handed under the setter's name; no page is drawn from them.
 */
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
  private final Map<String, Object> values;

  private AuthUIConfig(Map<String, Object> values) {
    this.values = values;
  }

  public static class Builder {
    private final Map<String, Object> values = new HashMap<>();

    private Builder set(String name, Object... value) {
      values.put(name, value.length == 1 ? value[0] : Arrays.asList(value));
      return this;
    }

    public Builder setNavHidden(boolean hidden) { return set("navHidden", hidden); }
    public Builder setStatusBarColor(int color) { return set("statusBarColor", color); }
    public Builder setLightColor(boolean light) { return set("lightColor", light); }
    public Builder setPageBackgroundDrawable(Drawable drawable) { return set("pageBackgroundDrawable", drawable); }
    public Builder setLogoImgDrawable(Drawable drawable) { return set("logoImgDrawable", drawable); }
    public Builder setLogoWidth(int width) { return set("logoWidth", width); }
    public Builder setLogoHeight(int height) { return set("logoHeight", height); }
    public Builder setLogoOffsetY(int offset) { return set("logoOffsetY", offset); }
    public Builder setSloganHidden(boolean hidden) { return set("sloganHidden", hidden); }
    public Builder setNumberColor(int color) { return set("numberColor", color); }
    public Builder setNumberSizeDp(int size) { return set("numberSizeDp", size); }
    public Builder setLogBtnText(String text) { return set("logBtnText", text); }
    public Builder setLogBtnTextColor(int color) { return set("logBtnTextColor", color); }
    public Builder setLogBtnTextSizeDp(int size) { return set("logBtnTextSizeDp", size); }
    public Builder setLogBtnBackgroundDrawable(Drawable drawable) { return set("logBtnBackgroundDrawable", drawable); }
    public Builder setLogBtnOffsetY(int offset) { return set("logBtnOffsetY", offset); }
    public Builder setSwitchAccText(String text) { return set("switchAccText", text); }
    public Builder setSwitchAccTextColor(int color) { return set("switchAccTextColor", color); }
    public Builder setSwitchAccTextSizeDp(int size) { return set("switchAccTextSizeDp", size); }
    public Builder setSwitchAccHidden(boolean hidden) { return set("switchAccHidden", hidden); }
    public Builder setSwitchOffsetY(int offset) { return set("switchOffsetY", offset); }
    public Builder setHiddenLoading(boolean hidden) { return set("hiddenLoading", hidden); }
    public Builder setLogBtnToastHidden(boolean hidden) { return set("logBtnToastHidden", hidden); }
    public Builder setCheckboxHidden(boolean hidden) { return set("checkboxHidden", hidden); }
    public Builder setCheckBoxWidth(int width) { return set("checkBoxWidth", width); }
    public Builder setCheckBoxHeight(int height) { return set("checkBoxHeight", height); }
    public Builder setPrivacyBefore(String text) { return set("privacyBefore", text); }
    public Builder setPrivacyEnd(String text) { return set("privacyEnd", text); }
    public Builder setPrivacyConectTexts(String[] texts) { return set("privacyConectTexts", (Object) texts); }
    public Builder setAppPrivacyColor(int baseColor, int linkColor) { return set("appPrivacyColor", baseColor, linkColor); }
    public Builder setAppPrivacyOne(String name, String url) { return set("appPrivacyOne", name, url); }
    public Builder setAppPrivacyTwo(String name, String url) { return set("appPrivacyTwo", name, url); }
    public Builder setPrivacyOperatorColor(int color) { return set("privacyOperatorColor", color); }
    public Builder setPrivacyTextSizeDp(int size) { return set("privacyTextSizeDp", size); }
    public Builder setProtocolGravity(int gravity) { return set("protocolGravity", gravity); }
    public Builder setVendorPrivacyPrefix(String prefix) { return set("vendorPrivacyPrefix", prefix); }
    public Builder setVendorPrivacySuffix(String suffix) { return set("vendorPrivacySuffix", suffix); }
    public Builder setProtocolShakePath(String path) { return set("protocolShakePath", path); }
    public Builder setCheckBoxShakePath(String path) { return set("checkBoxShakePath", path); }
    public Builder setScreenOrientation(int orientation) { return set("screenOrientation", orientation); }

    public AuthUIConfig create() {
      return new AuthUIConfig(new HashMap<>(values));
    }
  }
}
