/*
 * Renders a node tree described by a React Native prop map onto a canvas and animates it frame by
 * frame. Each setter stores its value, drops the caches that depend on it and calls
 * startAnimationIfReady. That method waits for a non-zero size and picks an animation. It then
 * bakes the keyframes of every node into PreparedTimeline objects keyed by node id and drives
 * currentFrame with a ValueAnimator. onDraw walks the tree recursively and reads each node's
 * transform, opacity, visibility and image at currentFrame. Bundled bitmaps come from
 * resourceBaseUri, and replacement images come from files or Glide. A finish event reaches JS only
 * from the latest play generation of a run that is not looping.
 */
package com.xt.song.paopao;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SCNativeJsonAnimationView extends View {
  private static final String DEFAULT_ANIMATION_NAME = "animation0";
  /**
   * A view no larger than this many dp on both sides counts as a legacy icon stage, and onDraw
   * then places the root at the stage's mount point instead of the view centre.
   */
  private static final float DEFAULT_NODE_STAGE_SIZE = 10f;
  /**
   * Holds the values of one node, precomputed for each integer frame from floor(startFrame) to
   * ceil(endFrame), so drawing only indexes arrays. A null track means the timeline has no
   * keyframes for that property, and the node's static value is used instead.
   */
  private static class PreparedTimeline {
    private final int firstFrame;
    private final float[] leftValues;
    private final float[] topValues;
    private final float[] scaleXValues;
    private final float[] scaleYValues;
    private final float[] rotationValues;
    private final float[] opacityValues;
    private final boolean[] visibleValues;
    private final String[] imageValues;
    private final float fallbackLeft;
    private final float fallbackTop;
    private final float fallbackScaleX;
    private final float fallbackScaleY;
    private final float fallbackRotation;
    private final float fallbackOpacity;
    private final boolean fallbackVisible;
    private final String fallbackImage;

    /**
     * Left and top are both sampled from the same Position keyframes under different keys, as are
     * scaleX and scaleY from Scale. For example, startFrame 2.4 and endFrame 5.2 give firstFrame 2
     * and tracks of 5 entries, covering frames 2 through 6.
     */
    PreparedTimeline(ReadableMap node, ReadableMap timeline, float startFrame, float endFrame) {
      firstFrame = Math.max(0, (int) Math.floor(startFrame));
      fallbackLeft = getFloat(node, "left", 0f);
      fallbackTop = getFloat(node, "top", 0f);
      fallbackScaleX = getFloat(node, "scaleX", 1f);
      fallbackScaleY = getFloat(node, "scaleY", 1f);
      fallbackRotation = getFloat(node, "rotation", 0f);
      fallbackOpacity = getFloat(node, "opacity", 1f);
      fallbackVisible = getBoolean(node, "visible", true);
      fallbackImage = getString(node, "image", "");
      leftValues = buildFloatTrack(getArray(timeline, "Position"), "left", fallbackLeft, startFrame, endFrame);
      topValues = buildFloatTrack(getArray(timeline, "Position"), "top", fallbackTop, startFrame, endFrame);
      scaleXValues = buildFloatTrack(getArray(timeline, "Scale"), "scaleX", fallbackScaleX, startFrame, endFrame);
      scaleYValues = buildFloatTrack(getArray(timeline, "Scale"), "scaleY", fallbackScaleY, startFrame, endFrame);
      rotationValues = buildFloatTrack(getArray(timeline, "Rotation"), "rotation", fallbackRotation, startFrame, endFrame);
      opacityValues = buildFloatTrack(getArray(timeline, "Alpha"), "opacity", fallbackOpacity, startFrame, endFrame);
      visibleValues = buildBooleanTrack(getArray(timeline, "VisibleForFrame"), fallbackVisible, startFrame, endFrame);
      imageValues = buildImageTrack(getArray(timeline, "FileData"), fallbackImage, startFrame, endFrame);
    }

    /**
     * Sub-frame positions are interpolated linearly between the baked integer frames; see valueAt.
     */
    float leftAt(float frame) {
      return valueAt(leftValues, frame, fallbackLeft, firstFrame);
    }

    float topAt(float frame) {
      return valueAt(topValues, frame, fallbackTop, firstFrame);
    }

    float scaleXAt(float frame) {
      return valueAt(scaleXValues, frame, fallbackScaleX, firstFrame);
    }

    float scaleYAt(float frame) {
      return valueAt(scaleYValues, frame, fallbackScaleY, firstFrame);
    }

    float rotationAt(float frame) {
      return valueAt(rotationValues, frame, fallbackRotation, firstFrame);
    }

    float opacityAt(float frame) {
      return valueAt(opacityValues, frame, fallbackOpacity, firstFrame);
    }

    boolean visibleAt(float frame) {
      return booleanAt(visibleValues, frame, fallbackVisible, firstFrame);
    }

    /**
     * Images are stepped, not interpolated. A null or empty entry falls back to the node's own
     * image.
     */
    String imageAt(float frame) {
      if (imageValues == null || imageValues.length == 0) {
        return fallbackImage;
      }
      int index = Math.max(0, Math.min(imageValues.length - 1, (int) Math.floor(frame) - firstFrame));
      String value = imageValues[index];
      return value == null || value.length() == 0 ? fallbackImage : value;
    }

    private static float[] buildFloatTrack(ReadableArray frames, String key, float fallback, float startFrame, float endFrame) {
      if (frames == null || frames.size() == 0) {
        return null;
      }
      int first = Math.max(0, (int) Math.floor(startFrame));
      // last is never below first, so a track has at least one entry even when endFrame is before
      // startFrame.
      int last = Math.max(first, (int) Math.ceil(endFrame));
      float[] values = new float[last - first + 1];
      for (int frame = first; frame <= last; frame += 1) {
        // getTimelineValue re-sorts the keyframes for each sampled frame; this cost is paid once
        // per start, not per draw.
        values[frame - first] = getTimelineValue(frames, key, fallback, frame);
      }
      return values;
    }

    private static String[] buildImageTrack(ReadableArray frames, String fallback, float startFrame, float endFrame) {
      if (frames == null || frames.size() == 0) {
        return null;
      }
      int first = Math.max(0, (int) Math.floor(startFrame));
      int last = Math.max(first, (int) Math.ceil(endFrame));
      String[] values = new String[last - first + 1];
      for (int frame = first; frame <= last; frame += 1) {
        values[frame - first] = getSteppedTexture(frames, frame, fallback);
      }
      return values;
    }

    private static boolean[] buildBooleanTrack(ReadableArray frames, boolean fallback, float startFrame, float endFrame) {
      if (frames == null || frames.size() == 0) {
        return null;
      }
      int first = Math.max(0, (int) Math.floor(startFrame));
      int last = Math.max(first, (int) Math.ceil(endFrame));
      boolean[] values = new boolean[last - first + 1];
      for (int frame = first; frame <= last; frame += 1) {
        values[frame - first] = getSteppedBoolean(frames, frame, fallback);
      }
      return values;
    }

    /**
     * Before the first baked frame the first value is used, and after the last one the last value.
     * In between, the two neighbouring integer frames are blended. For example, firstFrame 2 and
     * frame 3.25 give index 1.25, so the result is values[1] + (values[2] - values[1]) * 0.25.
     */
    private static float valueAt(float[] values, float frame, float fallback, int firstFrame) {
      if (values == null || values.length == 0) {
        return fallback;
      }
      float index = frame - firstFrame;
      if (index <= 0f) {
        return values[0];
      }
      if (index >= values.length - 1) {
        return values[values.length - 1];
      }
      int lower = Math.max(0, Math.min(values.length - 1, (int) Math.floor(index)));
      int upper = Math.max(0, Math.min(values.length - 1, lower + 1));
      float lowerValue = values[lower];
      return lowerValue + (values[upper] - lowerValue) * (index - lower);
    }

    /**
     * Visibility has no blending: the frame is floored, made relative to firstFrame and clamped
     * into the track.
     */
    private static boolean booleanAt(boolean[] values, float frame, boolean fallback, int firstFrame) {
      if (values == null || values.length == 0) {
        return fallback;
      }
      return values[Math.max(0, Math.min(values.length - 1, (int) Math.floor(frame) - firstFrame))];
    }
  }

  /**
   * Both paints are shared by every node. drawNode sets their alpha for each node and restores it
   * before returning.
   */
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
  /**
   * Keyed by image file name relative to the png folder. It is cleared when the source or base URI
   * changes and on detach.
   */
  private final Map<String, Bitmap> bitmapCache = new HashMap<>();
  private final Map<String, Bitmap> replacementBitmapCache = new HashMap<>();
  /**
   * Holds one Glide target per remote replacement URI, so repeated draws do not queue the same
   * request again until clearReplacementImages runs.
   */
  private final Map<String, CustomTarget<Bitmap>> replacementTargets = new HashMap<>();
  /**
   * Keyed by node id. If several nodes share an id, they all read the track of the last one
   * prepared.
   */
  private final Map<String, PreparedTimeline> preparedTimelines = new HashMap<>();
  private final RequestManager replacementImageRequestManager;
  private final Set<String> hiddenNodeNameSet = new HashSet<>();

  private ReadableMap source;
  private ReadableMap replacements;
  private String resourceBaseUri = "";
  private String animationName = DEFAULT_ANIMATION_NAME;
  private boolean loop = false;
  /**
   * 0 redraws on every animator update; a positive value limits redraws to that many per second.
   */
  private double fps = 0;
  private double replayKey = 0;
  private ValueAnimator animator;
  private float currentFrame = 0f;
  private long lastInvalidateAtMs = 0;
  /**
   * Incremented on each start. Listeners capture it so that a superseded run can never dispatch a
   * finish event.
   */
  private int playGeneration = 0;
  /**
   * Set when a start was requested before the view had a size; onSizeChanged then retries the
   * start.
   */
  private boolean pendingStartAfterLayout = false;
  private final float density;

  public SCNativeJsonAnimationView(Context context) {
    super(context);
    // Uses the application context, so these requests follow the application's lifecycle rather
    // than the host screen's.
    replacementImageRequestManager = Glide.with(context.getApplicationContext());
    // onDraw scales the canvas by this factor, so all node coordinates and sizes are in dp.
    density = context.getResources().getDisplayMetrics().density;
    setBackgroundColor(Color.TRANSPARENT);
    setWillNotDraw(false);
  }

  /**
   * A new source invalidates the cached bitmaps and the prepared tracks; startAnimationIfReady
   * rebuilds the tracks and restarts from the start frame.
   */
  public void setSource(ReadableMap value) {
    source = value;
    clearBitmapCache();
    clearPreparedAnimation();
    startAnimationIfReady();
  }

  /**
   * Only repaints, so a replacement change does not restart the animation.
   */
  public void setReplacements(ReadableMap value) {
    replacements = value;
    clearReplacementImages();
    invalidate();
  }

  /**
   * A hidden node is skipped, together with its whole subtree, in both preparation and drawing.
   * The tracks are therefore rebuilt and playback restarts.
   */
  public void setHiddenNodeNames(ReadableArray value) {
    hiddenNodeNameSet.clear();
    if (value != null) {
      for (int i = 0; i < value.size(); i += 1) {
        String name = getString(value, i, "");
        if (name.length() > 0) hiddenNodeNameSet.add(name);
      }
    }
    clearPreparedAnimation();
    startAnimationIfReady();
  }

  public void setResourceBaseUri(String value) {
    resourceBaseUri = value == null ? "" : value;
    clearBitmapCache();
    invalidate();
  }

  /**
   * A null or empty name falls back to the default; getAnimationInfo applies further fallbacks if
   * no animation has that name.
   */
  public void setAnimationName(String value) {
    animationName = value == null || value.length() == 0 ? DEFAULT_ANIMATION_NAME : value;
    clearPreparedAnimation();
    startAnimationIfReady();
  }

  public void setLoop(boolean value) {
    loop = value;
    startAnimationIfReady();
  }

  /**
   * The value is only stored. Any new value restarts playback from the start frame through
   * startAnimationIfReady.
   */
  public void setReplayKey(double value) {
    replayKey = value;
    startAnimationIfReady();
  }

  public void setFps(double value) {
    // Negative values are clamped to 0, which means no redraw throttling.
    fps = Math.max(0, value);
    startAnimationIfReady();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAnimationIfReady();
  }

  /**
   * Cancels playback and releases both image caches, including any pending Glide loads.
   * onAttachedToWindow later restarts playback, which rebuilds the tracks, and the bitmaps reload
   * on demand.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAnimator();
    clearBitmapCache();
    clearReplacementImages();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Completes a start that was deferred because the view had zero width or height.
    if (pendingStartAfterLayout && w > 0 && h > 0) {
      pendingStartAfterLayout = false;
      startAnimationIfReady();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // With a "node" stage, the root and its subtree are drawn with the root's top-left corner
    // moved to the view centre, or to the mount point for a legacy icon stage. Otherwise the root
    // itself is not drawn, and each child is drawn at its own coordinates. For example, a 200×100
    // dp view and a root at left 30, top 10 give translations of 70 and 40, so the root lands at
    // (100, 50).
    if (source == null) return;
    ReadableMap root = getMap(source, "root");
    ReadableMap stage = getMap(source, "stage");
    ReadableMap timelines = getMap(source, "timelines");
    if (root == null) return;

    int save = canvas.save();
    canvas.scale(density, density);
    float viewWidth = getWidth() / Math.max(1f, density);
    float viewHeight = getHeight() / Math.max(1f, density);
    if ("node".equals(getString(stage, "type", ""))) {
      float cx = viewWidth / 2f;
      float cy = viewHeight / 2f;
      ReadableMap mountPoint = getMap(stage, "nodeMountPoint");
      boolean isLegacyIconStage = viewWidth <= DEFAULT_NODE_STAGE_SIZE && viewHeight <= DEFAULT_NODE_STAGE_SIZE;
      if (mountPoint != null && isLegacyIconStage) {
        cx = getFloat(mountPoint, "x", cx);
        cy = getFloat(mountPoint, "y", cy);
      }
      float translateX = cx - getFloat(root, "left", 0f);
      float translateY = cy - getFloat(root, "top", 0f);
      drawNode(canvas, root, timelines, translateX, translateY, 1f);
    } else {
      ReadableArray children = getArray(root, "children");
      if (children == null) {
        // Restores the density scaling before the early return so the canvas save stack stays
        // balanced.
        canvas.restoreToCount(save);
        return;
      }
      for (int i = 0; i < children.size(); i += 1) {
        ReadableMap child = getMap(children, i);
        if (child != null) drawNode(canvas, child, timelines, 0f, 0f, 1f);
      }
    }
    canvas.restoreToCount(save);
  }

  @Override
  public boolean isOpaque() {
    return false;
  }

  /**
   * Draws one node and its subtree at currentFrame. Nodes with a prepared track read animated
   * values, and all others use their static fields. Opacity is multiplied down the tree, so a
   * child at 0.5 under a parent at 0.5 draws at 0.25 alpha.
   */
  private void drawNode(Canvas canvas, ReadableMap node, ReadableMap timelines, float offsetX, float offsetY, float inheritedOpacity) {
    if (shouldHideNode(node)) return;
    PreparedTimeline preparedTimeline = preparedTimelines.get(getString(node, "id", ""));
    boolean visible = preparedTimeline == null
      ? getBoolean(node, "visible", true)
      : preparedTimeline.visibleAt(currentFrame);
    if (!visible) return;

    float width = getFloat(node, "width", 0f);
    float height = getFloat(node, "height", 0f);
    ReadableMap anchor = getMap(node, "anchor");
    float anchorX = getFloat(anchor, "x", 0f);
    // The y anchor is flipped so that 0 refers to the bottom edge in the canvas's top-down axis.
    // An anchor of (0.5, 0.5) stays at the box centre.
    float anchorY = 1f - getFloat(anchor, "y", 0f);
    float left = preparedTimeline == null ? getFloat(node, "left", 0f) : preparedTimeline.leftAt(currentFrame);
    float top = preparedTimeline == null ? getFloat(node, "top", 0f) : preparedTimeline.topAt(currentFrame);
    float scaleX = preparedTimeline == null ? getFloat(node, "scaleX", 1f) : preparedTimeline.scaleXAt(currentFrame);
    float scaleY = preparedTimeline == null ? getFloat(node, "scaleY", 1f) : preparedTimeline.scaleYAt(currentFrame);
    float rotation = preparedTimeline == null ? getFloat(node, "rotation", 0f) : preparedTimeline.rotationAt(currentFrame);
    float opacity = inheritedOpacity * (preparedTimeline == null ? getFloat(node, "opacity", 1f) : preparedTimeline.opacityAt(currentFrame));

    int save = canvas.save();
    // Moves to the anchor point, rotates and scales there, then moves back. Rotation and scale
    // therefore pivot around the anchor while the node's top-left corner sits at left and top. The
    // offsets are non-zero only for the root of a node stage.
    canvas.translate(left + offsetX + width * anchorX, top + offsetY + height * anchorY);
    canvas.rotate(rotation);
    canvas.scale(scaleX, scaleY);
    canvas.translate(-width * anchorX, -height * anchorY);

    // The previous alphas are kept because the paints are shared across recursion; restoring them
    // lets siblings and the parent see the parent's alpha again.
    int oldAlpha = paint.getAlpha();
    int oldTextAlpha = textPaint.getAlpha();
    paint.setAlpha(Math.max(0, Math.min(255, Math.round(255f * opacity))));
    textPaint.setAlpha(Math.max(0, Math.min(255, Math.round(255f * opacity))));

    // A replacement takes precedence over the node's own image or text.
    ReadableMap replacement = getReplacement(node);
    if (replacement != null) {
      // A replaced node is drawn without its children.
      drawReplacement(canvas, node, replacement, width, height, opacity);
      paint.setAlpha(oldAlpha);
      textPaint.setAlpha(oldTextAlpha);
      canvas.restoreToCount(save);
      return;
    }
    if ("image".equals(getString(node, "type", ""))) {
      String image = preparedTimeline == null ? getString(node, "image", "") : preparedTimeline.imageAt(currentFrame);
      Bitmap bitmap = loadBitmap(image);
      if (bitmap != null) {
        int nodeSave = canvas.save();
        boolean flipX = getBoolean(node, "flipX", false);
        boolean flipY = getBoolean(node, "flipY", false);
        if (flipX || flipY) {
          // Mirrors the image around the centre of the node box so it stays inside the same
          // rectangle.
          canvas.scale(flipX ? -1f : 1f, flipY ? -1f : 1f, width / 2f, height / 2f);
        }
        canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), paint);
        canvas.restoreToCount(nodeSave);
      }
    } else if ("text".equals(getString(node, "type", ""))) {
      // Text nodes whose name contains "fonttext", in any letter case, are not drawn, although
      // their children still are.
      if (!isIgnoredTextNode(node)) {
        drawText(canvas, getString(node, "text", ""), node, width, height, "");
      }
    }

    ReadableArray children = getArray(node, "children");
    if (children != null) {
      for (int i = 0; i < children.size(); i += 1) {
        ReadableMap child = getMap(children, i);
        // Children get zero offsets because the canvas already holds this node's transform, and
        // they receive this node's combined opacity.
        if (child != null) drawNode(canvas, child, timelines, 0f, 0f, opacity);
      }
    }

    paint.setAlpha(oldAlpha);
    textPaint.setAlpha(oldTextAlpha);
    canvas.restoreToCount(save);
  }

  /**
   * Text replacements are drawn with the node's font size and anchor but the replacement's colour.
   * Image replacements are stretched over the node box and clipped to an ellipse when shape is
   * "circle". A remote image draws nothing until Glide delivers it and triggers another
   * invalidate.
   */
  private void drawReplacement(Canvas canvas, ReadableMap node, ReadableMap replacement, float width, float height, float opacity) {
    String type = getString(replacement, "type", "");
    if ("text".equals(type)) {
      drawText(canvas, getString(replacement, "text", ""), node, width, height, getString(replacement, "color", ""));
    } else if ("image".equals(type)) {
      Bitmap bitmap = loadReplacementBitmap(getString(replacement, "uri", ""));
      if (bitmap == null) return;
      int save = canvas.save();
      if ("circle".equals(getString(replacement, "shape", ""))) {
        Path clipPath = new Path();
        clipPath.addOval(new RectF(0, 0, width, height), Path.Direction.CW);
        canvas.clipPath(clipPath);
      }
      canvas.drawBitmap(bitmap, null, new RectF(0, 0, width, height), paint);
      canvas.restoreToCount(save);
    }
  }

  /**
   * The text is placed horizontally by anchor x: (width - textWidth) * anchorX. For example, a
   * width of 100, a text width of 40 and an anchor of 0.5 give x = 30. The baseline centres the
   * glyphs vertically but is never above fontSize. With height 20, ascent -13 and descent 3, it is
   * max(14, (20 + 13 - 3) / 2) = 15.
   */
  private void drawText(Canvas canvas, String text, ReadableMap node, float width, float height, String colorValue) {
    if (text == null || text.length() == 0) return;
    ReadableMap anchor = getMap(node, "anchor");
    float anchorX = getFloat(anchor, "x", 0f);
    float fontSize = Math.max(1f, getFloat(node, "fontSize", 14f));
    int oldAlpha = textPaint.getAlpha();
    // setColor also overwrites the alpha, so the opacity set by drawNode is saved and put back.
    textPaint.setColor(parseTextColor(colorValue));
    textPaint.setAlpha(oldAlpha);
    textPaint.setTextSize(fontSize);
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    textPaint.setTextAlign(Paint.Align.LEFT);
    float textX = width * anchorX - textPaint.measureText(text) * anchorX;
    Paint.FontMetrics metrics = textPaint.getFontMetrics();
    float textY = Math.max(fontSize, (height - metrics.ascent - metrics.descent) / 2f);
    canvas.drawText(text, textX, textY, textPaint);
  }

  /**
   * A null, blank or unparseable colour string falls back to white, since Color.parseColor throws
   * IllegalArgumentException on unknown input.
   */
  private int parseTextColor(String value) {
    if (value == null || value.trim().length() == 0) return Color.WHITE;
    try {
      return Color.parseColor(value.trim());
    } catch (IllegalArgumentException ignored) {
      return Color.WHITE;
    }
  }

  private boolean isIgnoredTextNode(ReadableMap node) {
    String name = getString(node, "name", "").toLowerCase();
    return name.contains("fonttext");
  }

  private boolean shouldHideNode(ReadableMap node) {
    String name = getString(node, "name", "");
    return name.length() > 0 && hiddenNodeNameSet.contains(name);
  }

  /**
   * Keys are tried in this order: the node id, then actionTag truncated to an int, then the name.
   * A node without actionTag produces the key "0", so a replacement under "0" applies to every
   * such node that has no earlier match.
   */
  private ReadableMap getReplacement(ReadableMap node) {
    if (replacements == null || node == null) return null;
    String[] keys = new String[] {
      getString(node, "id", ""),
      String.valueOf((int) getFloat(node, "actionTag", 0f)),
      getString(node, "name", "")
    };
    for (String key : keys) {
      ReadableMap replacement = getMap(replacements, key);
      if (replacement != null) return replacement;
    }
    return null;
  }

  /**
   * Every prop change calls this, so any change that reaches it restarts from startFrame. Duration
   * = frames / fps / speed seconds: frames 0 to 90 at fps 60 and speed 1.5 give 1000 ms. The end
   * frame comes from the animation, otherwise from the stage duration. Speed is clamped to at
   * least 0.001 and fps to at least 1.
   */
  private void startAnimationIfReady() {
    if (source == null) return;
    if (getWidth() <= 0 || getHeight() <= 0) {
      pendingStartAfterLayout = true;
      return;
    }
    ReadableMap animation = getAnimationInfo();
    if (animation == null) return;

    // The old animator is cancelled before currentFrame is reset, so its end callback, which snaps
    // to its own end frame, cannot overwrite the new start frame.
    stopAnimator();
    final int generation = ++playGeneration;
    ReadableMap stage = getMap(source, "stage");
    float playbackFps = getFloat(stage, "fps", 60f);
    float speed = Math.max(0.001f, getFloat(stage, "speed", 1f));
    float startFrame = getFloat(animation, "startFrame", 0f);
    float endFrame = hasKey(animation, "endFrame")
      ? getFloat(animation, "endFrame", startFrame)
      : getFloat(stage, "duration", startFrame);
    float frameCount = Math.max(0, endFrame - startFrame);
    long duration = Math.max(1, Math.round(frameCount / Math.max(1f, playbackFps) / speed * 1000f));
    prepareAnimationTimelines(startFrame, endFrame);

    currentFrame = startFrame;
    invalidate();
    // A zero-length range shows the single start frame; a non-looping run finishes immediately.
    if (frameCount <= 0) {
      if (!loop) dispatchFinish(generation);
      return;
    }

    animator = ValueAnimator.ofFloat(startFrame, endFrame);
    animator.setDuration(duration);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    animator.addUpdateListener(valueAnimator -> {
      currentFrame = (float) valueAnimator.getAnimatedValue();
      long nowMs = System.currentTimeMillis();
      // With no fps limit, every animator update redraws.
      if (fps <= 0) {
        invalidate();
        return;
      }
      // Throttle redraws to the requested fps, but always draw the last frame.
      long minIntervalMs = Math.max(1, Math.round(1000.0 / Math.max(1.0, fps)));
      boolean shouldInvalidate = nowMs - lastInvalidateAtMs >= minIntervalMs || currentFrame >= endFrame;
      if (!shouldInvalidate) return;
      lastInvalidateAtMs = nowMs;
      invalidate();
    });
    // ValueAnimator calls onAnimationEnd after onAnimationCancel. The flag keeps a cancelled run,
    // such as one replaced by a restart, from reporting a finish.
    animator.addListener(new AnimatorListenerAdapter() {
      private boolean cancelled = false;

      @Override
      public void onAnimationCancel(Animator animation) {
        cancelled = true;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Snaps to the exact end frame, because the last update may stop slightly short of it.
        currentFrame = endFrame;
        invalidate();
        if (!cancelled && !loop) dispatchFinish(generation);
      }
    });
    animator.start();
  }

  private void stopAnimator() {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
  }

  private void clearPreparedAnimation() {
    preparedTimelines.clear();
  }

  /**
   * Follows the same traversal as onDraw. A "node" stage prepares the whole root tree; otherwise
   * only the root's children and their subtrees are prepared.
   */
  private void prepareAnimationTimelines(float startFrame, float endFrame) {
    clearPreparedAnimation();
    if (source == null) return;
    ReadableMap root = getMap(source, "root");
    ReadableMap stage = getMap(source, "stage");
    ReadableMap timelines = getMap(source, "timelines");
    if (root == null) return;

    if ("node".equals(getString(stage, "type", ""))) {
      prepareNodeTimeline(root, timelines, startFrame, endFrame);
      return;
    }

    ReadableArray children = getArray(root, "children");
    if (children == null) return;
    for (int i = 0; i < children.size(); i += 1) {
      ReadableMap child = getMap(children, i);
      if (child != null) prepareNodeTimeline(child, timelines, startFrame, endFrame);
    }
  }

  /**
   * Hidden subtrees are skipped, and nodes with no entry in timelines keep their static values
   * when drawn.
   */
  private void prepareNodeTimeline(ReadableMap node, ReadableMap timelines, float startFrame, float endFrame) {
    if (shouldHideNode(node)) return;
    String id = getString(node, "id", "");
    ReadableMap timeline = timelines == null ? null : getMap(timelines, id);
    if (timeline != null) {
      preparedTimelines.put(id, new PreparedTimeline(node, timeline, startFrame, endFrame));
    }
    ReadableArray children = getArray(node, "children");
    if (children == null) return;
    for (int i = 0; i < children.size(); i += 1) {
      ReadableMap child = getMap(children, i);
      if (child != null) prepareNodeTimeline(child, timelines, startFrame, endFrame);
    }
  }

  /**
   * A stale generation is dropped, and so is a view without an id, since the event is addressed by
   * view id. getContext is cast to ReactContext, so the view must be created with one.
   */
  private void dispatchFinish(int generation) {
    if (generation != playGeneration || getId() == View.NO_ID) return;
    WritableMap payload = Arguments.createMap();
    ReactContext reactContext = (ReactContext) getContext();
    reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "topFinish", payload);
  }

  /**
   * The requested name is tried first, then "animation0", then whichever key the iterator yields
   * first. Null is returned only when the map is missing or empty.
   */
  private ReadableMap getAnimationInfo() {
    ReadableMap animations = getMap(source, "animations");
    if (animations == null) return null;
    ReadableMap selected = getMap(animations, animationName);
    if (selected != null) return selected;
    selected = getMap(animations, DEFAULT_ANIMATION_NAME);
    if (selected != null) return selected;
    ReadableMapKeySetIterator iterator = animations.keySetIterator();
    if (iterator.hasNextKey()) return getMap(animations, iterator.nextKey());
    return null;
  }

  private Bitmap loadBitmap(String fileName) {
    if (fileName == null || fileName.length() == 0 || resourceBaseUri.length() == 0) {
      return null;
    }

    Bitmap cached = bitmapCache.get(fileName);
    // A recycled bitmap in the cache counts as missing and is decoded again.
    if (cached != null && !cached.isRecycled()) return cached;

    String fileUri = joinUri(joinUri(resourceBaseUri, "png"), fileName);
    String filePath = filePathFromUri(fileUri);
    Bitmap loaded = BitmapFactory.decodeFile(filePath);
    if (loaded != null) bitmapCache.put(fileName, loaded);
    return loaded;
  }

  private Bitmap loadReplacementBitmap(String value) {
    if (value == null || value.length() == 0) return null;
    Bitmap cached = replacementBitmapCache.get(value);
    if (cached != null && !cached.isRecycled()) return cached;

    if (value.startsWith("file://") || value.startsWith("/")) {
      Bitmap loaded = BitmapFactory.decodeFile(filePathFromUri(value));
      if (loaded != null) replacementBitmapCache.put(value, loaded);
      return loaded;
    }

    if (!replacementTargets.containsKey(value)) {
      CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
          replacementBitmapCache.put(value, resource);
          invalidate();
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {}
      };
      replacementTargets.put(value, target);
      replacementImageRequestManager
        .asBitmap()
        .load(value)
        .into(target);
    }

    return null;
  }

  private void clearBitmapCache() {
    bitmapCache.clear();
  }

  /**
   * Glide is told to clear each target before the maps are emptied, so pending loads cannot store
   * bitmaps afterwards.
   */
  private void clearReplacementImages() {
    for (CustomTarget<Bitmap> target : replacementTargets.values()) {
      replacementImageRequestManager.clear(target);
    }
    replacementTargets.clear();
    replacementBitmapCache.clear();
  }

  /**
   * Strips trailing slashes or backslashes from base and leading ones from child; for example,
   * "a/" and "/b" give "a/b". An empty child returns the trimmed base.
   */
  private static String joinUri(String base, String child) {
    String cleanBase = trimSlashes(base);
    String cleanChild = trimLeadingSlashes(child);
    if (cleanChild.length() == 0) return cleanBase;
    return cleanBase + "/" + cleanChild;
  }

  private static String trimSlashes(String value) {
    if (value == null) return "";
    return value.replaceAll("[/\\\\]+$", "");
  }

  private static String trimLeadingSlashes(String value) {
    if (value == null) return "";
    return value.replaceAll("^[/\\\\]+", "");
  }

  private static String filePathFromUri(String value) {
    try {
      Uri uri = Uri.parse(value);
      if ("file".equals(uri.getScheme())) return uri.getPath();
      if (value.startsWith("file://")) {
        String encodedPath = value.substring("file://".length());
        return URLDecoder.decode(encodedPath, "UTF-8");
      }
      return new File(URLDecoder.decode(value, "UTF-8")).getAbsolutePath();
    } catch (Exception ignored) {
      return value == null ? "" : value.replace("file://", "");
    }
  }

  /**
   * Null entries are dropped. Collections.sort is stable, so keyframes with equal frame numbers
   * keep their array order.
   */
  private static List<ReadableMap> sortedFrames(ReadableArray frames) {
    List<ReadableMap> list = new ArrayList<>();
    if (frames == null) return list;
    for (int i = 0; i < frames.size(); i += 1) {
      ReadableMap frame = getMap(frames, i);
      if (frame != null) list.add(frame);
    }
    Collections.sort(list, Comparator.comparingDouble(frame -> getFloat(frame, "frame", 0f)));
    return list;
  }

  /**
   * Before the first keyframe the first keyframe's value is used, and after the last one the last
   * keyframe's value. In between, the segment's start value is held when tween is explicitly
   * false; otherwise the value is eased toward the next keyframe. For example, x = 10 at frame 0
   * and x = 30 at frame 10 give 20 at frame 5 with linear easing. A key missing from the next
   * keyframe repeats the current value.
   */
  private static float getTimelineValue(ReadableArray frames, String key, float fallback, float frame) {
    List<ReadableMap> sorted = sortedFrames(frames);
    if (sorted.isEmpty()) return fallback;
    ReadableMap first = sorted.get(0);
    ReadableMap last = sorted.get(sorted.size() - 1);
    if (frame <= getFloat(first, "frame", 0f)) return getFloat(first, key, fallback);
    if (frame >= getFloat(last, "frame", 0f)) return getFloat(last, key, fallback);

    for (int i = 0; i < sorted.size() - 1; i += 1) {
      ReadableMap current = sorted.get(i);
      ReadableMap next = sorted.get(i + 1);
      float currentFrame = getFloat(current, "frame", 0f);
      float nextFrame = getFloat(next, "frame", currentFrame);
      if (frame >= currentFrame && frame < nextFrame) {
        float currentValue = getFloat(current, key, fallback);
        float nextValue = getFloat(next, key, currentValue);
        if (hasKey(current, "tween") && !getBoolean(current, "tween", true)) {
          return currentValue;
        }
        if (nextFrame == currentFrame) return currentValue;
        float ratio = (frame - currentFrame) / (nextFrame - currentFrame);
        return currentValue + (nextValue - currentValue) * easedProgress(ratio, getMap(current, "easing"));
      }
    }
    return fallback;
  }

  /**
   * Returns the image of the last keyframe at or before the frame; keyframes with an empty image
   * keep the previous value.
   */
  private static String getSteppedTexture(ReadableArray frames, float frame, String fallback) {
    String value = fallback == null ? "" : fallback;
    for (ReadableMap item : sortedFrames(frames)) {
      if (frame < getFloat(item, "frame", 0f)) break;
      String image = getString(item, "image", value);
      if (image.length() > 0) value = image;
    }
    return value;
  }

  /**
   * Returns the visible flag of the last keyframe at or before the frame; keyframes without the
   * key keep the previous value.
   */
  private static boolean getSteppedBoolean(ReadableArray frames, float frame, boolean fallback) {
    boolean value = fallback;
    for (ReadableMap item : sortedFrames(frames)) {
      if (frame < getFloat(item, "frame", 0f)) break;
      value = getBoolean(item, "visible", value);
    }
    return value;
  }

  /**
   * Progress is clamped to 0–1. Types 1–3 are sine in, out and in-out; types 4–6 are quadratic in,
   * out and in-out. Any other type, or a missing easing map, is linear.
   */
  private static float easedProgress(float value, ReadableMap easing) {
    float t = Math.max(0f, Math.min(1f, value));
    switch (Math.round(getFloat(easing, "type", 0f))) {
      case 1:
        return (float) (1f - Math.cos(t * Math.PI / 2d));
      case 2:
        return (float) Math.sin(t * Math.PI / 2d);
      case 3:
        return (float) (-0.5 * (Math.cos(Math.PI * t) - 1d));
      case 4:
        return t * t;
      case 5:
        return t * (2f - t);
      case 6:
        return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
      default:
        return t;
    }
  }

  /**
   * A key holding null counts as absent, so every getter below returns its fallback for it.
   */
  private static boolean hasKey(ReadableMap map, String key) {
    return map != null && map.hasKey(key) && !map.isNull(key);
  }

  private static ReadableMap getMap(ReadableMap map, String key) {
    return hasKey(map, key) ? map.getMap(key) : null;
  }

  private static ReadableMap getMap(ReadableArray array, int index) {
    if (array == null || index < 0 || index >= array.size() || array.isNull(index)) return null;
    return array.getMap(index);
  }

  private static ReadableArray getArray(ReadableMap map, String key) {
    return hasKey(map, key) ? map.getArray(key) : null;
  }

  private static String getString(ReadableArray array, int index, String fallback) {
    if (array == null || index < 0 || index >= array.size() || array.isNull(index)) return fallback;
    try {
      return array.getString(index);
    } catch (Exception ignored) {
      return fallback;
    }
  }

  /**
   * Numbers and booleans are converted to text when the value is not a string. For example, a
   * numeric 5 yields "5.0", and true yields "true".
   */
  private static String getString(ReadableMap map, String key, String fallback) {
    if (!hasKey(map, key)) return fallback;
    try {
      return map.getString(key);
    } catch (Exception ignored) {
      try {
        return String.valueOf(map.getDouble(key));
      } catch (Exception ignoredAgain) {
        try {
          return String.valueOf(map.getBoolean(key));
        } catch (Exception ignoredAgainAgain) {
          return fallback;
        }
      }
    }
  }

  private static float getFloat(ReadableMap map, String key, float fallback) {
    if (!hasKey(map, key)) return fallback;
    try {
      return (float) map.getDouble(key);
    } catch (Exception ignored) {
      return fallback;
    }
  }

  private static boolean getBoolean(ReadableMap map, String key, boolean fallback) {
    if (!hasKey(map, key)) return fallback;
    try {
      return map.getBoolean(key);
    } catch (Exception ignored) {
      return fallback;
    }
  }
}
