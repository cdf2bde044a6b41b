/*
 * View binding for activity_drawing: inflate builds the layout, and bind looks up ten child views
 * by ID and keeps them in final fields next to the QMUIWindowInsetLayout2 root. Callers reach the
 * buttons, the canvas container, the DrawingCanvas and the top bar through these fields once bind
 * has found them all. getRoot returns the layout root for setContentView.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreria.zdzq.view.DrawingCanvas;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.wpxlquvaix.kgvhzd.beezp.R;

/**
 * Holds the views of activity_drawing, the layout of every drawing screen.
 */
public final class ActivityDrawingBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final Button alphaButton;

  @NonNull
  public final Button btnBrushSize;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnColor;

  @NonNull
  public final Button btnRedo;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnUndo;

  @NonNull
  public final FrameLayout canvasContainer;

  @NonNull
  public final DrawingCanvas drawingCanvas;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivityDrawingBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull Button alphaButton,
      @NonNull Button btnBrushSize,
      @NonNull Button btnClear,
      @NonNull Button btnColor,
      @NonNull Button btnRedo,
      @NonNull Button btnSave,
      @NonNull Button btnUndo,
      @NonNull FrameLayout canvasContainer,
      @NonNull DrawingCanvas drawingCanvas,
      @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.alphaButton = alphaButton;
    this.btnBrushSize = btnBrushSize;
    this.btnClear = btnClear;
    this.btnColor = btnColor;
    this.btnRedo = btnRedo;
    this.btnSave = btnSave;
    this.btnUndo = btnUndo;
    this.canvasContainer = canvasContainer;
    this.drawingCanvas = drawingCanvas;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent, while adding the view stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.activity_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawingBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Each lookup breaks out of this labeled block on a null result. Only when all ten views are
    // present does the block return, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.alpha_button;
      Button alphaButton = ViewBindings.findChildViewById(rootView, id);
      if (alphaButton == null) {
        break missingId;
      }

      id = R.id.btn_brush_size;
      Button btnBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (btnBrushSize == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_color;
      Button btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      Button btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      Button btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.canvas_container;
      FrameLayout canvasContainer = ViewBindings.findChildViewById(rootView, id);
      if (canvasContainer == null) {
        break missingId;
      }

      id = R.id.drawing_canvas;
      DrawingCanvas drawingCanvas = ViewBindings.findChildViewById(rootView, id);
      if (drawingCanvas == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root is cast to QMUIWindowInsetLayout2, so the layout's top element has to be that
      // type or the cast throws ClassCastException.
      return new ActivityDrawingBinding((QMUIWindowInsetLayout2) rootView, alphaButton, btnBrushSize, btnClear, btnColor, btnRedo, btnSave, btnUndo, canvasContainer, drawingCanvas, topBar);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the
    // NullPointerException message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
