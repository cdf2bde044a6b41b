/*
 * Gives typed access to ten views of R.layout.activity_pixel_drawing, one of them this app's
 * PixelDrawingCanvas, and to the QMUIWindowInsetLayout2 root. inflate creates the tree and hands
 * it to bind. bind resolves every view by id and either returns a fully populated binding or
 * throws, naming the first id it could not find. No field changes after the constructor.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreria.zdzq.view.PixelDrawingCanvas;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.wpxlquvaix.kgvhzd.beezp.R;

public final class ActivityPixelDrawingBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final ImageButton brushSize;

  @NonNull
  public final FrameLayout canvasContainer;

  @NonNull
  public final ImageButton clear;

  @NonNull
  public final ImageButton colorPalette;

  @NonNull
  public final PixelDrawingCanvas drawingCanvas;

  @NonNull
  public final ImageButton redo;

  @NonNull
  public final ImageButton save;

  @NonNull
  public final HorizontalScrollView toolsContainer;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final ImageButton undo;

  /**
   * Callable only from bind after all ten lookups returned a view, which is what keeps every
   * public field non-null.
   */
  private ActivityPixelDrawingBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ImageButton brushSize, @NonNull FrameLayout canvasContainer,
      @NonNull ImageButton clear, @NonNull ImageButton colorPalette,
      @NonNull PixelDrawingCanvas drawingCanvas, @NonNull ImageButton redo,
      @NonNull ImageButton save, @NonNull HorizontalScrollView toolsContainer,
      @NonNull QMUITopBarLayout topBar, @NonNull ImageButton undo) {
    this.rootView = rootView;
    this.brushSize = brushSize;
    this.canvasContainer = canvasContainer;
    this.clear = clear;
    this.colorPalette = colorPalette;
    this.drawingCanvas = drawingCanvas;
    this.redo = redo;
    this.save = save;
    this.toolsContainer = toolsContainer;
    this.topBar = topBar;
    this.undo = undo;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPixelDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPixelDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only supplies layout params.
    // The root is added by hand below, so the returned view stays the layout root.
    View root = inflater.inflate(R.layout.activity_pixel_drawing, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPixelDrawingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.brush_size;
      ImageButton brushSize = ViewBindings.findChildViewById(rootView, id);
      if (brushSize == null) {
        break missingId;
      }

      id = R.id.canvas_container;
      FrameLayout canvasContainer = ViewBindings.findChildViewById(rootView, id);
      if (canvasContainer == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.color_palette;
      ImageButton colorPalette = ViewBindings.findChildViewById(rootView, id);
      if (colorPalette == null) {
        break missingId;
      }

      id = R.id.drawing_canvas;
      // findChildViewById is generic, so the check against PixelDrawingCanvas happens at this
      // assignment. A view of another class under drawing_canvas throws ClassCastException rather
      // than taking the missing-view path.
      PixelDrawingCanvas drawingCanvas = ViewBindings.findChildViewById(rootView, id);
      if (drawingCanvas == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageButton redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.save;
      ImageButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tools_container;
      HorizontalScrollView toolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainer == null) {
        break missingId;
      }

      // Looked up under the lower-case id topbar although the field is named topBar, so the layout
      // must declare exactly this id.
      id = R.id.topbar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageButton undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a QMUIWindowInsetLayout2; any other root
      // throws ClassCastException here even when every child was found.
      return new ActivityPixelDrawingBinding((QMUIWindowInsetLayout2) rootView, brushSize,
          canvasContainer, clear, colorPalette, drawingCanvas, redo, save, toolsContainer, topBar,
          undo);
    }
    // id still holds the value set just before the failed lookup, for example R.id.undo when only
    // the last view is missing. getResourceName turns it into a readable name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
