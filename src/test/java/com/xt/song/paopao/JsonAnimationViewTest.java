/*
 * Renders the JSON animation view with native graphics and checks pixels and finish events across
 * playback, named animations, replays, loops and a single-node stage. The view is created with tag
 * 7, so finish events arrive as topFinish for that tag. A loopback HTTP server supplies the remote
 * replacement image.
 */
package com.xt.song.paopao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;
import com.xt.song.paopao.testing.ReactHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JsonAnimationViewTest {
  private static final String MANAGER = "SCNativeJsonAnimationView";
  private static final File ANIMATION = new File("src/test/resources/animation");

  private static ReadableMap source() throws Exception {
    String json = new String(Files.readAllBytes(new File(ANIMATION, "source.json").toPath()), "UTF-8");
    return (ReadableMap) ReactHost.fromJson(new JSONObject(json), true);
  }

  private static long finishes(ReactHost host) {
    // This counts only exact finish events for tag 7.
    return host.events.stream().filter(event -> event.equals("RCTEventEmitter.receiveEvent [7, topFinish, {}]")).count();
  }

  @Test
  public void playsTheAnimationAndDrawsItsNodesHiddenNodesAndReplacements() throws Exception {
    byte[] magenta = Files.readAllBytes(new File(ANIMATION, "magenta.png").toPath());
    // Port 0 lets the system pick a free port, which the replacement URI reads back.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // Every path on the server answers with the magenta PNG.
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, magenta.length);
      exchange.getResponseBody().write(magenta);
      exchange.close();
    });
    server.start();
    try {
      ReactHost host = new ReactHost(true);
      // The view gets one hidden node and three replacements keyed by node name: a text, a local
      // file and a remote image.
      View view = host.createView(MANAGER, 7, JavaOnlyMap.of(
          "source", source(),
          "resourceBaseUri", "file://" + ANIMATION.getAbsolutePath(),
          "hiddenNodeNames", JavaOnlyArray.of("Secret"),
          "replacements", JavaOnlyMap.of(
              "title", JavaOnlyMap.of("type", "text", "text", "Yo", "color", "#00FF00"),
              "avatar", JavaOnlyMap.of("type", "image", "uri", new File(ANIMATION, "yellow.png").getAbsolutePath()),
              "Badge", JavaOnlyMap.of("type", "image", "uri", "http://127.0.0.1:" + server.getAddress().getPort() + "/b.png"))),
          100, 100);
      // The default animation finishes between 999 and 1099 ms of advanced time.
      ReactHost.advance(999);
      assertEquals(0, finishes(host));
      ReactHost.advance(100);
      assertEquals(1, finishes(host));

      Bitmap frame = ReactHost.draw(view);
      // The remote image may arrive after the first draw, so the test redraws up to ten times
      // until the badge pixel turns magenta.
      for (int i = 0; i < 10 && frame.getPixel(10, 50) != Color.MAGENTA; i += 1) frame = ReactHost.draw(view);
      assertEquals(Color.RED, frame.getPixel(10, 10)); // the mover has left its start
      assertEquals(Color.GREEN, frame.getPixel(90, 10)); // at its end, with its second image
      assertEquals(Color.RED, frame.getPixel(90, 90)); // Secret is hidden
      assertEquals(Color.YELLOW, frame.getPixel(50, 50)); // avatar: a local image
      assertEquals(Color.MAGENTA, frame.getPixel(10, 50)); // Badge: a remote image through Glide
      boolean text = false;
      // The test searches a region for any green pixel instead of checking one spot, because the
      // exact glyph positions are not fixed.
      for (int x = 0; x < 50; x += 1) {
        for (int y = 70; y < 100; y += 1) text |= frame.getPixel(x, y) == Color.GREEN;
      }
      assertTrue("the title's replacement text is drawn", text);
      // Once the animation has finished, more time brings no further finish event.
      ReactHost.advance(2000);
      assertEquals(1, finishes(host));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void playsTheNamedAnimationReplaysOnANewKeyAndNeverFinishesALoop() throws Exception {
    ReactHost host = new ReactHost(true);
    View view = host.createView(MANAGER, 7, JavaOnlyMap.of(
        "source", source(), "resourceBaseUri", ANIMATION.getAbsolutePath(), "animationName", "hold"), 100, 100);
    // The named "hold" animation finishes within 500 ms.
    ReactHost.advance(500);
    assertEquals(1, finishes(host));
    // "hold" ends at frame 4: the mover stops at left 32, before its image changes.
    Bitmap held = ReactHost.draw(view);
    assertEquals(Color.BLUE, held.getPixel(45, 10));
    assertEquals(Color.RED, held.getPixel(10, 10));

    // A new replayKey restarts playback from the start frame, and the animation finishes once
    // more.
    host.setProps(MANAGER, view, JavaOnlyMap.of("replayKey", 2.0));
    assertEquals(Color.BLUE, ReactHost.draw(view).getPixel(10, 10)); // back at startFrame
    ReactHost.advance(500);
    assertEquals(2, finishes(host));

    // With loop on, a new key replays without end, so no finish arrives within 3 seconds.
    host.setProps(MANAGER, view, JavaOnlyMap.of("loop", true, "replayKey", 3.0));
    ReactHost.advance(3000);
    assertEquals(2, finishes(host));
  }

  @Test
  public void aNodeStageDrawsItsRootAtTheCentre() throws Exception {
    ReactHost host = new ReactHost(true);
    ReadableMap source = JavaOnlyMap.of(
        "stage", JavaOnlyMap.of("type", "node"),
        "root", JavaOnlyMap.of("id", "icon", "type", "image", "image", "blue.png", "left", 5.0, "top", 5.0, "width", 20.0, "height", 20.0),
        "animations", JavaOnlyMap.of("animation0", JavaOnlyMap.of("startFrame", 0.0, "endFrame", 0.0)));
    // The root's origin goes at the view's centre (50, 50), so the 20×20 image offset by 5 covers
    // 55..75, and pixel 45 stays empty.
    View view = host.createView(MANAGER, 7, JavaOnlyMap.of("source", source, "resourceBaseUri", ANIMATION.getAbsolutePath()), 100, 100);
    // startFrame equals endFrame, so the animation finishes on creation without any time
    // advancing.
    assertEquals(1, finishes(host));
    Bitmap frame = ReactHost.draw(view);
    assertEquals(Color.BLUE, frame.getPixel(60, 60));
    assertEquals(Color.TRANSPARENT, frame.getPixel(45, 45));
  }
}
