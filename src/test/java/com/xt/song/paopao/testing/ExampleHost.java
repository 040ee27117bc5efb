/*
 * Entries are dispatched by the key they carry. With module, args are converted as React Native
 * hands them and a @ReactMethod is called, and the printed Reply shows its outcome. With view, a
 * view is created at the given size, advanced and drawn into a PNG file. With function, an
 * expo.modules.gaodemap XxxFunction is called by reflection. An exception from one entry is
 * printed and the loop moves on to the next.
 */
package com.xt.song.paopao.testing;


import android.graphics.Bitmap;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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
    ShadowLog.stream = System.out; // what the SDKs log shows beside the results
    ReactHost host = new ReactHost(true);
    for (int i = 0; i < calls.length(); i += 1) {
      JSONObject call = calls.getJSONObject(i);
      System.out.println("> " + call);
      try {
        if (call.has("module")) {
          // Without args the method gets no arguments, and a method that takes parameters then
          // fails inside call; that error is printed below.
          JSONArray json = call.optJSONArray("args") == null ? new JSONArray() : call.getJSONArray("args");
          Object[] args = new Object[json.length()];
          for (int a = 0; a < args.length; a += 1) args[a] = ReactHost.fromJson(json.get(a), true);
          // The Reply prints as done for a method without a Promise, as pending if nothing settled
          // within 20 s, and otherwise as the resolve or reject.
          System.out.println("  " + host.call(call.getString("module"), call.getString("method"), args).await());
        } else if (call.has("view")) {
          view(host, call);
        } else if (call.has("function")) {
          System.out.println("  " + function(call.getString("function"), call.getJSONArray("args")));
        }
      } catch (Exception e) {
        // Reflection wraps a method's own exception in InvocationTargetException, so the cause is
        // printed where there is one.
        System.out.println("  error: " + (e.getCause() != null ? e.getCause() : e));
      }
    }
  }

  private static void view(ReactHost host, JSONObject call) throws Exception {
    int width = call.getInt("width");
    int height = call.getInt("height");
    // The view gets tag 11, and its props go through fromJson as a ReadableMap, the form a view
    // manager receives.
    View view = host.createView(call.getString("view"), 11, (ReadableMap) ReactHost.fromJson(call.getJSONObject("props"), true), width, height);
    // optLong gives 0 when advanceMs is absent, and then no frames run beyond the one createView
    // already ran.
    ReactHost.advance(call.optLong("advanceMs"));
    Bitmap bitmap = ReactHost.draw(view);
    try (FileOutputStream out = new FileOutputStream(call.getString("png"))) {
      // PNG is lossless, so the quality of 100 has no effect on the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  drew " + width + "x" + height + " into " + call.getString("png"));
  }

  /** Calls the XxxFunction's invoke as the Expo module does, with its parameter types. */
  private static Object function(String name, JSONArray args) throws Exception {
    Object function = Class.forName("expo.modules.gaodemap." + name + "Function").getDeclaredConstructor().newInstance();
    for (Method method : function.getClass().getMethods()) {
      // Bridge methods are skipped, so the invoke with the declared parameter types is the one
      // called and the numbers are converted to those types.
      if (!method.getName().equals("invoke") || method.isBridge()) continue;
      Class<?>[] types = method.getParameterTypes();
      Object[] values = new Object[types.length];
      for (int i = 0; i < types.length; i += 1) {
        // fromJson with react false gives Map, List and double, as Expo hands them over, and
        // fromJavaScript narrows a double where the parameter is int; with fewer args than
        // parameters, args.get throws.
        values[i] = ReactHost.fromJavaScript(ReactHost.fromJson(args.get(i), false), types[i]);
      }
      return method.invoke(function, values);
    }
    // Reached only when the class has no invoke other than bridge methods.
    throw new IllegalArgumentException("No function " + name);
  }
}
