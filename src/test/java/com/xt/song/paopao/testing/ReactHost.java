/*
 * Sets up React Native's Java side on Robolectric, so the app packages' native modules and view
 * managers can be called as the bridge would call them. The constructor must run first. It sets up
 * the feature flags, pauses the choreographer, builds a context around a proxy CatalystInstance,
 * optionally starts an activity, and collects modules and managers by name. call invokes a
 * @ReactMethod with a Reply's Promise, and Reply.await then idles the main looper until that
 * promise settles. createView, advance and draw step views on the same main looper clock.
 */
package com.xt.song.paopao.testing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.queue.MessageQueueThreadSpec;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;
import com.xt.song.paopao.CloseFriendAndroidChannelPackage;
import com.xt.song.paopao.CloseFriendNativePackage;
import com.xt.song.paopao.CloseFriendStartupContinuityPackage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * React Native's part, which can't run on a JVM: a BridgeReactContext on the Robolectric
 * application with message queue threads on the main looper, a CatalystInstance whose JavaScript
 * modules print and record each call, and the app's packages' modules and view managers. It
 * delivers method calls with a Promise of its own and sets view props as React Native's prop
 * dispatch does.
 */
public class ReactHost {
  /**
   * Null when the host was built with false; createView needs it, so build with true to create
   * views.
   */
  public final Activity activity;
  private final ActivityController<Activity> activityController;
  public final BridgeReactContext context;
  /** Every call made to a JavaScript module, as "Module.method [args]". */
  public final List<String> events = new CopyOnWriteArrayList<>();
  /**
   * Keyed by getName(), so a module from a later package replaces an earlier one with the same
   * name.
   */
  private final Map<String, NativeModule> modules = new HashMap<>();
  private final Map<String, ViewManager> viewManagers = new HashMap<>();

  /** The app's packages, as its React Native host lists them. */
  public static List<ReactPackage> packages() {
    return Arrays.asList(
        new CloseFriendAndroidChannelPackage(),
        new CloseFriendStartupContinuityPackage(),
        new CloseFriendNativePackage());
  }

  public ReactHost(boolean withActivity) {
    // React Native's feature flags are read through JNI unless its Java-only accessor is set up.
    ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
    // Frames come as the main looper's clock advances, as on a screen, not all at once.
    ShadowChoreographer.setPaused(true);
    context = new BridgeReactContext(RuntimeEnvironment.getApplication());
    // Both queues in the spec use the main-thread spec, so everything the modules post runs on the
    // main looper, which await and advance step.
    MessageQueueThreadSpec main = MessageQueueThreadSpec.mainThreadSpec();
    ReactQueueConfigurationImpl queues =
        ReactQueueConfigurationImpl.create(new ReactQueueConfigurationSpec(main, main), e -> {
          // An exception on a queue is rethrown instead of being swallowed, so it surfaces in the
          // test.
          throw new IllegalStateException(e);
        });
    // Only getJSModule and getReactQueueConfiguration get real answers from this CatalystInstance.
    context.initializeWithInstance(proxy(CatalystInstance.class, (instance, method, args) -> {
      if (method.getName().equals("getJSModule")) return javaScriptModule((Class<?>) args[0]);
      if (method.getName().equals("getReactQueueConfiguration")) return queues;
      // A boolean method must get a boolean back, so it gets false; every other method, void ones
      // included, gets null.
      return method.getReturnType() == boolean.class ? false : null;
    }));
    // Resumed but not yet shown: a window's layout passes would hold the main looper's messages
    // until a frame comes, so it is shown when a view is created.
    activityController = withActivity ? Robolectric.buildActivity(Activity.class).create().start().resume() : null;
    activity = withActivity ? activityController.get() : null;
    // onHostResume gives the context its current activity, which modules can then ask for.
    if (activity != null) context.onHostResume(activity);
    for (ReactPackage reactPackage : packages()) {
      for (NativeModule module : reactPackage.createNativeModules(context)) modules.put(module.getName(), module);
      for (ViewManager manager : reactPackage.createViewManagers(context)) viewManagers.put(manager.getName(), manager);
    }
  }

  /**
   * Every JavaScript module call is recorded and returns null, so nothing reaches JavaScript, and
   * events is how a test sees what was emitted; each getJSModule call builds a fresh proxy.
   */
  private Object javaScriptModule(Class<?> type) {
    return proxy(type, (module, method, args) -> {
      String event = type.getSimpleName() + "." + method.getName() + " " + Arrays.toString(args);
      System.out.println("  event: " + event);
      events.add(event);
      return null;
    });
  }

  @SuppressWarnings("unchecked")
  static <T> T proxy(Class<T> type, InvocationHandler handler) {
    // Object's own methods such as equals, hashCode and toString run on the handler itself, so a
    // Reply's promise prints as its Reply does; all other calls go to the handler.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) ->
        method.getDeclaringClass() == Object.class ? method.invoke(handler, args) : handler.invoke(self, method, args));
  }

  /** Calls the @ReactMethod with JavaScript's values; a Promise parameter gets the Reply's. */
  public Reply call(String moduleName, String methodName, Object... args) throws Exception {
    // moduleName must name a registered module; otherwise this gives null and getClass throws
    // NullPointerException.
    NativeModule module = modules.get(moduleName);
    // The first public @ReactMethod with this name is used, so overloads with the same name are
    // not told apart.
    for (Method method : module.getClass().getMethods()) {
      if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) continue;
      Class<?>[] types = method.getParameterTypes();
      Object[] values = new Object[types.length];
      Reply reply = new Reply();
      // promised tells await whether to wait for a settlement and tells toString to print done
      // when there is no Promise.
      reply.promised = Arrays.asList(types).contains(Promise.class);
      // next walks args apart from i because the Promise takes a parameter slot but no argument:
      // for (String, Promise) with args ["a"], values becomes ["a", promise].
      for (int i = 0, next = 0; i < types.length; i += 1) {
        values[i] = types[i] == Promise.class ? reply.promise : fromJavaScript(args[next++], types[i]);
      }
      // The method runs on the calling thread, and whatever it posts to the main looper runs when
      // await or advance idles that looper.
      method.invoke(module, values);
      return reply;
    }
    throw new IllegalArgumentException("No @ReactMethod " + moduleName + "." + methodName);
  }

  /** JavaScript numbers arrive as double; a method may take them as double or int. */
  static Object fromJavaScript(Object value, Class<?> type) {
    // Null passes through for every type.
    if (value == null) return null;
    if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
    // intValue truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
    if (type == int.class || type == Integer.class) return ((Number) value).intValue();
    // Strings, booleans, maps and arrays are handed over unchanged, so callers must pass the types
    // the method declares.
    return value;
  }

  /** Creates the view through its manager, sets its props, and attaches it at the given size. */
  public View createView(String managerName, int tag, ReadableMap props, int width, int height) {
    ViewManager manager = viewManagers.get(managerName);
    // The manager gets a ThemedReactContext around the bridge context and the activity; props are
    // applied afterwards by setProps.
    View view = manager.createView(tag, new ThemedReactContext(context, activity), null, null, null);
    setProps(managerName, view, props);
    // Adding the view needs the activity, so this host must have been built with one.
    activity.addContentView(view, new ViewGroup.LayoutParams(width, height));
    // The window is shown only here, so its first layout pass lands in the frame advanced on the
    // next line.
    activityController.visible();
    advance(ShadowChoreographer.getFrameDelay().toMillis()); // one frame lays it out
    return view;
  }

  /** Runs the main looper for ms, one frame at a time, as a screen does. */
  public static void advance(long ms) {
    Duration frame = ShadowChoreographer.getFrameDelay();
    // The looper is idled one frame delay at a time, with a shorter last step: with a 16 ms frame
    // delay, advance(40) idles 16, 16 and then 8 ms; for ms of 0 or less nothing runs.
    for (long done = 0; done < ms; done += frame.toMillis()) {
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(frame.toMillis(), ms - done)));
    }
  }

  /**
   * What the screen shows of the view. The first draw starts the images that Glide loads on its
   * own threads; they land on the main looper within a second, and the screen draws again.
   */
  public static Bitmap draw(View view) throws InterruptedException {
    // The view must already be laid out, because a width or height of 0 makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    // The sleeps are in real time, since Glide's threads follow the wall clock rather than the
    // looper's, and each idle applies whatever they posted in the meantime.
    for (int i = 0; i < 50; i += 1) {
      Thread.sleep(20);
      shadowOf(getMainLooper()).idle();
    }
    // The bitmap is erased first, so pixels from the first draw cannot show through where the
    // second draw leaves transparency.
    bitmap.eraseColor(Color.TRANSPARENT);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  @SuppressWarnings("unchecked")
  public void setProps(String managerName, View view, ReadableMap props) {
    // ReactStylesDiffMap wraps the props the way React Native's dispatch does, and the updater
    // calls the manager's @ReactProp setter for each key present.
    ViewManagerPropertyUpdater.updateProps(viewManagers.get(managerName), view, new ReactStylesDiffMap(props));
  }

  /** The Promise handed to a method, and what it was settled with. */
  public static class Reply implements InvocationHandler {
    /**
     * The promise is a proxy whose handler is this Reply, so resolve and reject on it land in
     * invoke below.
     */
    public final Promise promise = proxy(Promise.class, this);
    public boolean promised;
    /**
     * Settlements are counted rather than flagged, so a second settle shows as 2; the fields are
     * volatile because a module may settle from another thread while await polls.
     */
    public volatile int settled;
    public volatile Object value;
    public volatile String code;
    public volatile String message;

    @Override
    public Object invoke(Object self, Method method, Object[] args) {
      // Every method other than resolve is handled as a reject, whichever overload it is.
      if (method.getName().equals("resolve")) {
        value = args[0];
      } else {
        // A String first argument is the code, while reject(Throwable) has none and so gets
        // EUNSPECIFIED.
        code = args[0] instanceof String ? (String) args[0] : "EUNSPECIFIED";
        // The message is the first String, or the first Throwable's message, after the code:
        // reject(code, message, throwable) gives message, and reject(code, throwable) gives the
        // throwable's message.
        for (int i = 1; i < args.length && message == null; i += 1) {
          if (args[i] instanceof String) message = (String) args[i];
          if (args[i] instanceof Throwable) message = ((Throwable) args[i]).getMessage();
        }
        // For reject(throwable) and reject(throwable, userInfo), the message is taken from the
        // leading throwable.
        if (message == null && args[0] instanceof Throwable) message = ((Throwable) args[0]).getMessage();
      }
      // A second settle overwrites code or value, but message keeps its first value because the
      // loop above runs only while message is null.
      settled += 1;
      return null;
    }

    /** Runs the main looper until the promise settles, for at most 20 s. */
    public Reply await() throws InterruptedException {
      // One idle always runs, even when there is no Promise, so the method's posted work is done
      // before await returns.
      shadowOf(getMainLooper()).idle();
      // The 20 s bound is wall time, and on timeout the Reply comes back unsettled, printing as
      // pending.
      for (long end = System.currentTimeMillis() + 20000; promised && settled == 0 && System.currentTimeMillis() < end; ) {
        shadowOf(getMainLooper()).idle();
        // The sleep gives other threads time to post their results between idles.
        if (settled == 0) Thread.sleep(10);
      }
      return this;
    }

    @Override
    public String toString() {
      if (!promised) return "done";
      if (settled == 0) return "pending";
      // A set code marks a reject, so a Reply that was both resolved and rejected prints as the
      // reject.
      return code == null ? "resolve " + value : "reject " + code + ": " + message;
    }
  }

  /**
   * JSON as React Native (react) or Expo hands it over: objects as ReadableMap or Map, arrays as
   * ReadableArray or List, numbers as double.
   */
  public static Object fromJson(Object json, boolean react) throws Exception {
    // Keys keep the JSONObject's iteration order, and keysAndValues feeds JavaOnlyMap.of as key,
    // value, key, value, so {"a":1} becomes of("a", 1.0).
    if (json instanceof JSONObject) {
      Map<String, Object> map = new LinkedHashMap<>();
      List<Object> keysAndValues = new ArrayList<>();
      // The method reference turns keys() into an Iterable, so the for-each can walk it once.
      for (String key : (Iterable<String>) ((JSONObject) json)::keys) {
        map.put(key, fromJson(((JSONObject) json).get(key), react));
        keysAndValues.addAll(Arrays.asList(key, map.get(key)));
      }
      return react ? JavaOnlyMap.of(keysAndValues.toArray()) : map;
    }
    if (json instanceof JSONArray) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < ((JSONArray) json).length(); i += 1) list.add(fromJson(((JSONArray) json).get(i), react));
      return react ? JavaOnlyArray.from(list) : list;
    }
    // Every number becomes a double, integers included, so 3 arrives as 3.0 as it would from
    // JavaScript, and fromJavaScript narrows it back where a method takes int.
    if (json instanceof Number) return ((Number) json).doubleValue();
    // JSONObject.NULL becomes Java null, while strings and booleans pass through unchanged.
    return json == JSONObject.NULL ? null : json;
  }
}
