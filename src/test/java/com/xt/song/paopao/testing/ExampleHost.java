package com.xt.song.paopao.testing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The example host: runs each entry of the calls file (system property "calls") through
 * ReactHost and prints what comes back. Started by the README's command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleHost {
  @Test
  public void run() throws Exception {
    String file = System.getProperty("calls", "examples/calls.json");
    JSONArray calls = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    org.robolectric.shadows.ShadowLog.stream = System.out;
    ReactHost host = new ReactHost(true);
    for (int i = 0; i < calls.length(); i += 1) {
      JSONObject call = calls.getJSONObject(i);
      System.out.println("> " + call);
      try {
        if (call.has("module")) {
          JSONArray json = call.optJSONArray("args") == null ? new JSONArray() : call.getJSONArray("args");
          Object[] args = new Object[json.length()];
          for (int a = 0; a < args.length; a += 1) args[a] = convert(json.get(a), true);
          System.out.println("  " + host.call(call.getString("module"), call.getString("method"), args).await());
        } else if (call.has("view")) {
          view(host, call);
        } else if (call.has("function")) {
          System.out.println("  " + function(call.getString("function"), call.getJSONArray("args")));
        }
      } catch (Exception e) {
        System.out.println("  error: " + (e.getCause() != null ? e.getCause() : e));
      }
    }
  }

  private static void view(ReactHost host, JSONObject call) throws Exception {
    int width = call.getInt("width");
    int height = call.getInt("height");
    View view = host.createView(call.getString("view"), 11, (ReadableMap) convert(call.getJSONObject("props"), true), width, height);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(call.optLong("advanceMs")));
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    // The first draw starts the images that Glide loads on its own threads; they land on the
    // main looper within a second, and the screen draws again.
    for (int i = 0; i < 50; i += 1) {
      Thread.sleep(20);
      shadowOf(getMainLooper()).idle();
    }
    view.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(call.getString("png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  drew " + width + "x" + height + " into " + call.getString("png"));
  }

  /** Calls the XxxFunction's invoke as the Expo module does, with its parameter types. */
  private static Object function(String name, JSONArray args) throws Exception {
    Object function = Class.forName("expo.modules.gaodemap." + name + "Function").getDeclaredConstructor().newInstance();
    for (Method method : function.getClass().getMethods()) {
      if (!method.getName().equals("invoke") || method.isBridge()) continue;
      Class<?>[] types = method.getParameterTypes();
      Object[] values = new Object[types.length];
      for (int i = 0; i < types.length; i += 1) {
        values[i] = ReactHost.fromJavaScript(convert(args.get(i), false), types[i]);
      }
      return method.invoke(function, values);
    }
    throw new IllegalArgumentException("No function " + name);
  }

  /**
   * JSON as React Native (react) or Expo hands it over: objects as ReadableMap or Map, arrays as
   * ReadableArray or List, numbers as double.
   */
  private static Object convert(Object json, boolean react) throws Exception {
    if (json instanceof JSONObject) {
      Map<String, Object> map = new LinkedHashMap<>();
      List<Object> keysAndValues = new ArrayList<>();
      for (String key : (Iterable<String>) ((JSONObject) json)::keys) {
        map.put(key, convert(((JSONObject) json).get(key), react));
        keysAndValues.addAll(Arrays.asList(key, map.get(key)));
      }
      return react ? JavaOnlyMap.of(keysAndValues.toArray()) : map;
    }
    if (json instanceof JSONArray) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < ((JSONArray) json).length(); i += 1) list.add(convert(((JSONArray) json).get(i), react));
      return react ? JavaOnlyArray.from(list) : list;
    }
    if (json instanceof Number) return ((Number) json).doubleValue();
    return json == JSONObject.NULL ? null : json;
  }
}
