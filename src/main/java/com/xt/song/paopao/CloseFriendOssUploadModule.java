/*
 * Uploads one local file to an OSS bucket using STS credentials that JS supplies on each call.
 * uploadFile requires all seven options to be non-blank and the file to exist. It then builds a
 * client just for this upload and starts an asynchronous put. The callback resolves with the
 * bucket and remote path, or rejects with oss_upload_failed. While the put runs, the client is
 * held in a concurrent map under a random id and removed on either outcome.
 */
package com.xt.song.paopao;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CloseFriendOssUploadModule extends ReactContextBaseJavaModule {
  private final ReactApplicationContext reactContext;
  // Keeps each client referenced until its upload completes.
  private final Map<String, OSS> uploadClients = new ConcurrentHashMap<>();

  public CloseFriendOssUploadModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @NonNull
  @Override
  public String getName() {
    return "CloseFriendOssUpload";
  }

  /**
   * Same rule as in the Bugly module: missing or null gives "", and other values are trimmed.
   */
  private static String stringFromOptions(ReadableMap options, String key) {
    if (options == null || !options.hasKey(key) || options.isNull(key)) {
      return "";
    }
    return options.getString(key).trim();
  }

  private static String normalizeLocalPath(String localPath) {
    if (localPath != null && localPath.startsWith("file://")) {
      return localPath.substring("file://".length());
    }
    return localPath;
  }

  @ReactMethod
  public void uploadFile(ReadableMap options, final Promise promise) {
    // Trimming happens before the scheme is stripped. Neither helper returns null for these
    // inputs, so the length checks below are safe.
    final String localPath = normalizeLocalPath(stringFromOptions(options, "localPath"));
    final String remotePath = stringFromOptions(options, "remotePath");
    final String bucketName = stringFromOptions(options, "bucketName");
    final String endPoint = stringFromOptions(options, "endPoint");
    final String accessKeyId = stringFromOptions(options, "accessKeyId");
    final String accessKeySecret = stringFromOptions(options, "accessKeySecret");
    final String securityToken = stringFromOptions(options, "securityToken");

    // Any blank option, including any one of the three credential parts, rejects before a client
    // is built.
    if (localPath.length() == 0
        || remotePath.length() == 0
        || bucketName.length() == 0
        || endPoint.length() == 0
        || accessKeyId.length() == 0
        || accessKeySecret.length() == 0
        || securityToken.length() == 0) {
      promise.reject("oss_invalid_params", "OSS 上传参数不完整");
      return;
    }

    // Only existence is checked, so a directory path passes here and fails later in the SDK.
    File file = new File(localPath);
    if (!file.exists()) {
      promise.reject("oss_file_not_found", "本地文件不存在");
      return;
    }

    OSSStsTokenCredentialProvider credentialProvider =
        new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
    ClientConfiguration configuration = new ClientConfiguration();
    // Each upload gets its own client with a default configuration, so credentials from one call
    // are never used by another.
    final OSS oss = new OSSClient(reactContext.getApplicationContext(), endPoint, credentialProvider, configuration);
    // A random id keeps concurrent uploads from overwriting each other's map entry.
    final String uploadId = UUID.randomUUID().toString();
    uploadClients.put(uploadId, oss);

    // remotePath is the object key in the bucket, and localPath is the upload source.
    PutObjectRequest request = new PutObjectRequest(bucketName, remotePath, localPath);
    oss.asyncPutObject(
        request,
        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
          @Override
          public void onSuccess(PutObjectRequest putRequest, PutObjectResult result) {
            // Dropping the entry on success and on failure is what releases the client.
            uploadClients.remove(uploadId);
            WritableMap payload = Arguments.createMap();
            payload.putString("bucketName", bucketName);
            payload.putString("remotePath", remotePath);
            promise.resolve(payload);
          }

          @Override
          public void onFailure(
              PutObjectRequest putRequest, ClientException clientException, ServiceException serviceException) {
            uploadClients.remove(uploadId);
            // The server's raw message takes precedence over a client error. A generic message is
            // used only when both are null.
            if (serviceException != null) {
              promise.reject("oss_upload_failed", serviceException.getRawMessage(), serviceException);
              return;
            }
            if (clientException != null) {
              promise.reject("oss_upload_failed", clientException.getMessage(), clientException);
              return;
            }
            promise.reject("oss_upload_failed", "OSS 上传失败");
          }
        });
  }
}
