/*
 * Binds the brush size dialog layout, with its BrushPreviewView, a seek bar and a text label, to
 * typed fields. Both inflate methods lead into bind, which looks up the three views in order and
 * either returns the holder or throws naming the first view it could not find.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenreria.zdzq.view.BrushPreviewView;
import com.wpxlquvaix.kgvhzd.beezp.R;

public final class DialogBrushSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrushPreviewView brushPreview;

  @NonNull
  public final SeekBar seekBarBrushSize;

  @NonNull
  public final TextView textBrushSize;

  /**
   * Only bind calls this, after all three views were found, so no field is ever null.
   */
  private DialogBrushSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrushPreviewView brushPreview, @NonNull SeekBar seekBarBrushSize,
      @NonNull TextView textBrushSize) {
    this.rootView = rootView;
    this.brushPreview = brushPreview;
    this.seekBarBrushSize = seekBarBrushSize;
    this.textBrushSize = textBrushSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrushSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrushSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the root detached and adds it afterwards only when asked, so bind always works on
    // the same inflated tree.
    View root = inflater.inflate(R.layout.dialog_brush_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrushSizeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // brush_preview is checked first, so if both it and text_brush_size are missing, the message
      // names brush_preview.
      id = R.id.brush_preview;
      BrushPreviewView brushPreview = ViewBindings.findChildViewById(rootView, id);
      if (brushPreview == null) {
        break missingId;
      }

      id = R.id.seek_bar_brush_size;
      // The view with this ID must be a SeekBar or a subclass, or the typed assignment throws
      // ClassCastException.
      SeekBar seekBarBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBrushSize == null) {
        break missingId;
      }

      id = R.id.text_brush_size;
      TextView textBrushSize = ViewBindings.findChildViewById(rootView, id);
      if (textBrushSize == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogBrushSizeBinding((ConstraintLayout) rootView, brushPreview, seekBarBrushSize,
          textBrushSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
