/*
 * Registers SCNativeJsonAnimationView with React Native and forwards each JS prop to the matching
 * view setter unchanged. It also exports the view's topFinish event to JS as the onFinish
 * callback.
 */
package com.xt.song.paopao;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class SCNativeJsonAnimationViewManager
    extends SimpleViewManager<SCNativeJsonAnimationView> {

  @Override
  public String getName() {
    return "SCNativeJsonAnimationView";
  }

  @Override
  protected SCNativeJsonAnimationView createViewInstance(ThemedReactContext reactContext) {
    // A new view is created for each mounted instance, so props are held per view and not by the
    // manager.
    return new SCNativeJsonAnimationView(reactContext);
  }

  @ReactProp(name = "source")
  public void setSource(SCNativeJsonAnimationView view, ReadableMap source) {
    view.setSource(source);
  }

  @ReactProp(name = "replacements")
  public void setReplacements(SCNativeJsonAnimationView view, ReadableMap replacements) {
    view.setReplacements(replacements);
  }

  @ReactProp(name = "hiddenNodeNames")
  public void setHiddenNodeNames(SCNativeJsonAnimationView view, ReadableArray hiddenNodeNames) {
    view.setHiddenNodeNames(hiddenNodeNames);
  }

  @ReactProp(name = "resourceBaseUri")
  public void setResourceBaseUri(SCNativeJsonAnimationView view, String resourceBaseUri) {
    view.setResourceBaseUri(resourceBaseUri);
  }

  @ReactProp(name = "animationName")
  public void setAnimationName(SCNativeJsonAnimationView view, String animationName) {
    view.setAnimationName(animationName);
  }

  /**
   * When JS leaves loop unset or removes it, the setter is called with false.
   */
  @ReactProp(name = "loop", defaultBoolean = false)
  public void setLoop(SCNativeJsonAnimationView view, boolean loop) {
    view.setLoop(loop);
  }

  /**
   * Removing replayKey or fps calls the setter with 0. A replayKey value is only passed through,
   * so any change to the number reaches the view.
   */
  @ReactProp(name = "replayKey", defaultDouble = 0d)
  public void setReplayKey(SCNativeJsonAnimationView view, double replayKey) {
    view.setReplayKey(replayKey);
  }

  @ReactProp(name = "fps", defaultDouble = 0d)
  public void setFps(SCNativeJsonAnimationView view, double fps) {
    view.setFps(fps);
  }

  @Override
  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    // Direct events are delivered only to the view that emitted them. Renaming either string
    // breaks the link between the native event and the JS onFinish prop.
    return MapBuilder.<String, Object>builder()
        .put("topFinish", MapBuilder.of("registrationName", "onFinish"))
        .build();
  }
}
