/*
 * Drives the CloseFriendOssUpload module's uploadFile through ReactHost against two HTTP servers
 * on the loopback address. The first is a LocalOssServer over a temporary folder, and the test
 * expects it to store each object at bucket/remotePath. The second answers every request with a
 * 403 and an XML error body. upload builds the full option map, taking the endpoint from the
 * server's port. Each test then checks either the resolved map or the rejection's code and
 * message.
 */
package com.xt.song.paopao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;
import com.xt.song.paopao.testing.ReactHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import ossserver.LocalOssServer;

@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
  /**
   * await returns once the promise settles or 20 s of wall time pass, so code, value and message
   * are read only after it.
   */
  private static ReactHost.Reply upload(ReactHost host, String localPath, HttpServer server) throws Exception {
    return host.call("CloseFriendOssUpload", "uploadFile", JavaOnlyMap.of(
        "localPath", localPath, "remotePath", "avatars/u1.png", "bucketName", "demo-bucket",
        "endPoint", "http://127.0.0.1:" + server.getAddress().getPort(),
        "accessKeyId", "STS.key", "accessKeySecret", "secret", "securityToken", "token")).await();
  }

  private static File localFile() throws Exception {
    File file = File.createTempFile("upload", ".png");
    Files.write(file.toPath(), new byte[] {1, 2, 3, 4, 5});
    return file;
  }

  @Test
  public void uploadPutsTheFileOnTheServer() throws Exception {
    Path folder = Files.createTempDirectory("oss");
    // Port 0 lets the system pick a free port, which upload reads back through
    // server.getAddress().
    HttpServer server = LocalOssServer.start(0, folder);
    try {
      File file = localFile();
      ReadableMap result = (ReadableMap) upload(new ReactHost(true), "file://" + file.getPath(), server).value;
      assertEquals("demo-bucket", result.getString("bucketName"));
      assertEquals("avatars/u1.png", result.getString("remotePath"));
      // The uploaded bytes land under the folder at bucket name, then remote path, unchanged.
      assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(folder.resolve("demo-bucket/avatars/u1.png")));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void uploadRejectsMissingOptionsAMissingFileAndServerErrors() throws Exception {
    ReactHost host = new ReactHost(true);
    // A securityToken of only spaces counts as missing and gives oss_invalid_params, so the path
    // /tmp/x and port 1 play no part in this case.
    assertEquals("oss_invalid_params", host.call("CloseFriendOssUpload", "uploadFile", JavaOnlyMap.of(
        "localPath", "/tmp/x", "remotePath", "a", "bucketName", "b", "endPoint", "http://127.0.0.1:1",
        "accessKeyId", "k", "accessKeySecret", "s", "securityToken", "  ")).await().code);

    // A server that refuses every request, as OSS does for an expired token.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      byte[] xml = "<Error><Code>InvalidAccessKeyId</Code><Message>The token has expired.</Message></Error>"
          .getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(403, xml.length);
      exchange.getResponseBody().write(xml);
      exchange.close();
    });
    server.start();
    try {
      // A missing local file gives oss_file_not_found even though this server refuses everything,
      // so the file check is what decides this reply.
      assertEquals("oss_file_not_found", upload(host, "/no/such/file.png", server).code);
      ReactHost.Reply refused = upload(host, localFile().getPath(), server);
      assertEquals("oss_upload_failed", refused.code);
      // The rejection's message carries the text of the server's Message element, and it doubles
      // as the assertion's failure text.
      assertTrue(refused.message, refused.message.contains("The token has expired."));
    } finally {
      server.stop(0);
    }
  }
}
