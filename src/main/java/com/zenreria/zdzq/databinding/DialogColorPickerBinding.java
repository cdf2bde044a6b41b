/*
 * Binds the color picker dialog layout to typed fields: eight preset color buttons, a preview
 * view, a LinearLayout container, and three seek bars each paired with a text label. Callers
 * inflate the layout or pass an existing tree to bind, where all sixteen child views are looked up
 * one after another in a fixed order. Either every view is found and the immutable holder is
 * built, or bind throws on the first miss with that view's resource name.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wpxlquvaix.kgvhzd.beezp.R;

/**
 * Apart from getRoot the holder has no behaviour; wiring listeners to the buttons and seek bars,
 * and updating the labels, is left to the code that holds the binding.
 */
public final class DialogColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button colorBlack;

  @NonNull
  public final Button colorBlue;

  @NonNull
  public final Button colorBrown;

  @NonNull
  public final Button colorGreen;

  @NonNull
  public final Button colorOrange;

  /**
   * Typed only as View, so callers get the base View API, such as setting a background, but no
   * widget-specific methods.
   */
  @NonNull
  public final View colorPreview;

  @NonNull
  public final Button colorPurple;

  @NonNull
  public final Button colorRed;

  @NonNull
  public final Button colorYellow;

  @NonNull
  public final LinearLayout colorsContainer;

  /**
   * Nothing here links a seek bar to its text label; keeping the two in step is the caller's job.
   */
  @NonNull
  public final SeekBar seekBarBlue;

  @NonNull
  public final SeekBar seekBarGreen;

  @NonNull
  public final SeekBar seekBarRed;

  @NonNull
  public final TextView textBlue;

  @NonNull
  public final TextView textGreen;

  @NonNull
  public final TextView textRed;

  /**
   * Parameter order matches both the field order and the argument list in bind; reordering one
   * without the others would swap views of the same type, such as two Buttons, with no compile
   * error.
   */
  private DialogColorPickerBinding(@NonNull ConstraintLayout rootView, @NonNull Button colorBlack,
      @NonNull Button colorBlue, @NonNull Button colorBrown, @NonNull Button colorGreen,
      @NonNull Button colorOrange, @NonNull View colorPreview, @NonNull Button colorPurple,
      @NonNull Button colorRed, @NonNull Button colorYellow, @NonNull LinearLayout colorsContainer,
      @NonNull SeekBar seekBarBlue, @NonNull SeekBar seekBarGreen, @NonNull SeekBar seekBarRed,
      @NonNull TextView textBlue, @NonNull TextView textGreen, @NonNull TextView textRed) {
    this.rootView = rootView;
    this.colorBlack = colorBlack;
    this.colorBlue = colorBlue;
    this.colorBrown = colorBrown;
    this.colorGreen = colorGreen;
    this.colorOrange = colorOrange;
    this.colorPreview = colorPreview;
    this.colorPurple = colorPurple;
    this.colorRed = colorRed;
    this.colorYellow = colorYellow;
    this.colorsContainer = colorsContainer;
    this.seekBarBlue = seekBarBlue;
    this.seekBarGreen = seekBarGreen;
    this.seekBarRed = seekBarRed;
    this.textBlue = textBlue;
    this.textGreen = textGreen;
    this.textRed = textRed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // With sixteen checks in sequence, only the earliest missing view is reported; if
      // seek_bar_red and text_red are both absent, the message names seek_bar_red.
      id = R.id.color_black;
      Button colorBlack = ViewBindings.findChildViewById(rootView, id);
      if (colorBlack == null) {
        break missingId;
      }

      id = R.id.color_blue;
      Button colorBlue = ViewBindings.findChildViewById(rootView, id);
      if (colorBlue == null) {
        break missingId;
      }

      id = R.id.color_brown;
      Button colorBrown = ViewBindings.findChildViewById(rootView, id);
      if (colorBrown == null) {
        break missingId;
      }

      id = R.id.color_green;
      Button colorGreen = ViewBindings.findChildViewById(rootView, id);
      if (colorGreen == null) {
        break missingId;
      }

      id = R.id.color_orange;
      Button colorOrange = ViewBindings.findChildViewById(rootView, id);
      if (colorOrange == null) {
        break missingId;
      }

      id = R.id.color_preview;
      View colorPreview = ViewBindings.findChildViewById(rootView, id);
      if (colorPreview == null) {
        break missingId;
      }

      id = R.id.color_purple;
      Button colorPurple = ViewBindings.findChildViewById(rootView, id);
      if (colorPurple == null) {
        break missingId;
      }

      id = R.id.color_red;
      Button colorRed = ViewBindings.findChildViewById(rootView, id);
      if (colorRed == null) {
        break missingId;
      }

      id = R.id.color_yellow;
      Button colorYellow = ViewBindings.findChildViewById(rootView, id);
      if (colorYellow == null) {
        break missingId;
      }

      id = R.id.colors_container;
      LinearLayout colorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorsContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar_blue;
      SeekBar seekBarBlue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBlue == null) {
        break missingId;
      }

      id = R.id.seek_bar_green;
      SeekBar seekBarGreen = ViewBindings.findChildViewById(rootView, id);
      if (seekBarGreen == null) {
        break missingId;
      }

      id = R.id.seek_bar_red;
      SeekBar seekBarRed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRed == null) {
        break missingId;
      }

      id = R.id.text_blue;
      TextView textBlue = ViewBindings.findChildViewById(rootView, id);
      if (textBlue == null) {
        break missingId;
      }

      id = R.id.text_green;
      TextView textGreen = ViewBindings.findChildViewById(rootView, id);
      if (textGreen == null) {
        break missingId;
      }

      id = R.id.text_red;
      TextView textRed = ViewBindings.findChildViewById(rootView, id);
      if (textRed == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // holder is built.
      return new DialogColorPickerBinding((ConstraintLayout) rootView, colorBlack, colorBlue,
          colorBrown, colorGreen, colorOrange, colorPreview, colorPurple, colorRed, colorYellow,
          colorsContainer, seekBarBlue, seekBarGreen, seekBarRed, textBlue, textGreen, textRed);
    }
    // id still holds the ID whose lookup failed, because each break leaves the block straight
    // after that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
