/*
 * Replacement for the OSS server (it can't be had here): a small JDK-only HTTP server on loopback
 * that stores each signed path-style "PUT /bucket/object" body as folder/bucket/object and answers
 * 200. An unsigned PUT gets 403 and any other request an OSS-style XML error.
 *
 * Start: java stubs/ossserver/LocalOssServer.java PORT FOLDER
 */
package ossserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

public final class LocalOssServer {
  private LocalOssServer() {}

  public static void main(String[] args) throws Exception {
    HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
    System.out.println("OSS replacement on http://127.0.0.1:" + server.getAddress().getPort() + ", folder " + args[1]);
  }

  /** Starts the server on 127.0.0.1:port (0 picks a free port), storing objects under folder. */
  public static HttpServer start(int port, Path folder) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      try (InputStream body = exchange.getRequestBody()) {
        handle(exchange, body, folder);
      } catch (Exception e) {
        answerError(exchange, 500, "InternalError", String.valueOf(e));
      } finally {
        exchange.close();
      }
    });
    server.start();
    return server;
  }

  private static void handle(HttpExchange exchange, InputStream body, Path folder) throws Exception {
    String path = exchange.getRequestURI().getPath();
    int slash = path.indexOf('/', 1);
    // Real OSS also serves GET, HEAD, DELETE and other object requests, and virtual-hosted bucket
    // names; here they all get 405.
    if (!"PUT".equals(exchange.getRequestMethod()) || slash < 0 || slash == path.length() - 1) {
      answerError(exchange, 405, "MethodNotAllowed", "Only PUT /bucket/object is supported.");
      return;
    }
    // Only the header's presence is checked, whereas real OSS verifies the signature against the
    // AccessKey secret and answers 403 SignatureDoesNotMatch on a mismatch.
    if (exchange.getRequestHeaders().getFirst("Authorization") == null) {
      answerError(exchange, 403, "AccessDenied", "The request is not signed.");
      return;
    }
    Path target = folder.resolve(path.substring(1)).normalize();
    if (!target.startsWith(folder.normalize())) {
      answerError(exchange, 400, "InvalidObjectName", "The object name is not valid.");
      return;
    }
    Files.createDirectories(target.getParent());
    Files.copy(body, target, StandardCopyOption.REPLACE_EXISTING);
    StringBuilder etag = new StringBuilder();
    for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(target))) {
      etag.append(String.format("%02X", b));
    }
    exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
    exchange.sendResponseHeaders(200, -1);
  }

  private static void answerError(HttpExchange exchange, int status, String code, String message) throws IOException {
    byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
        + message + "</Message>\n  <RequestId>" + Long.toHexString(System.nanoTime()) + "</RequestId>\n</Error>\n")
        .getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/xml");
    exchange.sendResponseHeaders(status, xml.length);
    exchange.getResponseBody().write(xml);
  }
}
