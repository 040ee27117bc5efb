/*
 * Stand-in for the Aliyun phone-number sign-in SDK (no registry serves it): the service's answer,
 * read from its JSON.
 */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
  private String code;
  private String msg;
  private String token;
  private String requestId;
  private String vendorName;
  private String carrierFailedResultData;

  /** Throws on text that is not a JSON object. */
  public static TokenRet fromJson(String json) throws JSONException {
    JSONObject object = new JSONObject(json);
    TokenRet ret = new TokenRet();
    ret.code = object.optString("code", null);
    ret.msg = object.optString("msg", null);
    ret.token = object.optString("token", null);
    ret.requestId = object.optString("requestId", null);
    ret.vendorName = object.optString("vendorName", null);
    ret.carrierFailedResultData = object.optString("carrierFailedResultData", null);
    return ret;
  }

  public String getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  public String getToken() {
    return token;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getVendorName() {
    return vendorName;
  }

  public String getCarrierFailedResultData() {
    return carrierFailedResultData;
  }
}
