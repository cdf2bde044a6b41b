/*
 * Binds thirteen views of assorted widget types in R.layout.activity_test_image_background_drawing
 * to public final fields, and keeps the QMUIWindowInsetLayout2 root. Construction happens in two
 * stages: inflate produces the tree, then bind resolves all thirteen ids. bind calls the private
 * constructor only if none of them is missing. A failure throws NullPointerException naming the
 * first missing id, so a caller never receives a binding with absent views.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.wpxlquvaix.kgvhzd.beezp.R;

public final class ActivityTestImageBackgroundDrawingBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button buttonDefaultImages;

  @NonNull
  public final Button buttonLocalImage;

  @NonNull
  public final Button buttonSelectImage;

  @NonNull
  public final CardView cardPreview;

  @NonNull
  public final EditText editTextImagePath;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final Switch switchTransparent;

  @NonNull
  public final TextView textNoPreview;

  @NonNull
  public final TextView textViewImagePath;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTransparent;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Takes the root plus thirteen views in the same order bind resolves them. It is private so
   * bind's all-found check cannot be bypassed.
   */
  private ActivityTestImageBackgroundDrawingBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull LinearLayout buttonContainer, @NonNull Button buttonDefaultImages,
      @NonNull Button buttonLocalImage, @NonNull Button buttonSelectImage,
      @NonNull CardView cardPreview, @NonNull EditText editTextImagePath,
      @NonNull ImageView imagePreview, @NonNull Switch switchTransparent,
      @NonNull TextView textNoPreview, @NonNull TextView textViewImagePath,
      @NonNull TextView textViewTitle, @NonNull TextView textViewTransparent,
      @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonDefaultImages = buttonDefaultImages;
    this.buttonLocalImage = buttonLocalImage;
    this.buttonSelectImage = buttonSelectImage;
    this.cardPreview = cardPreview;
    this.editTextImagePath = editTextImagePath;
    this.imagePreview = imagePreview;
    this.switchTransparent = switchTransparent;
    this.textNoPreview = textNoPreview;
    this.textViewImagePath = textViewImagePath;
    this.textViewTitle = textViewTitle;
    this.textViewTransparent = textViewTransparent;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestImageBackgroundDrawingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params are derived from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestImageBackgroundDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never requested from the inflater, so root is the layout's top view whatever
    // attachToParent says. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_test_image_background_drawing, parent, false);
    if (attachToParent) {
      // Attaches only when asked, and then needs a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestImageBackgroundDrawingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of these lookups decides which id a failure reports. With cardPreview and topbar
      // both missing, the block breaks at cardPreview and topbar is never checked.
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonDefaultImages;
      Button buttonDefaultImages = ViewBindings.findChildViewById(rootView, id);
      if (buttonDefaultImages == null) {
        break missingId;
      }

      id = R.id.buttonLocalImage;
      Button buttonLocalImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocalImage == null) {
        break missingId;
      }

      id = R.id.buttonSelectImage;
      Button buttonSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectImage == null) {
        break missingId;
      }

      id = R.id.cardPreview;
      CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.editTextImagePath;
      EditText editTextImagePath = ViewBindings.findChildViewById(rootView, id);
      if (editTextImagePath == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.switchTransparent;
      // The declared type is android.widget.Switch, so a view of another class under
      // switchTransparent fails with ClassCastException at this assignment instead of being
      // treated as missing.
      Switch switchTransparent = ViewBindings.findChildViewById(rootView, id);
      if (switchTransparent == null) {
        break missingId;
      }

      id = R.id.textNoPreview;
      TextView textNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (textNoPreview == null) {
        break missingId;
      }

      id = R.id.textViewImagePath;
      TextView textViewImagePath = ViewBindings.findChildViewById(rootView, id);
      if (textViewImagePath == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewTransparent;
      TextView textViewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (textViewTransparent == null) {
        break missingId;
      }

      id = R.id.topbar;
      // Uses the lower-case topbar id for the topBar field.
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a QMUIWindowInsetLayout2; otherwise
      // ClassCastException is thrown even after all thirteen lookups succeeded.
      return new ActivityTestImageBackgroundDrawingBinding((QMUIWindowInsetLayout2) rootView,
          buttonContainer, buttonDefaultImages, buttonLocalImage, buttonSelectImage, cardPreview,
          editTextImagePath, imagePreview, switchTransparent, textNoPreview, textViewImagePath,
          textViewTitle, textViewTransparent, topBar);
    }
    // getResourceName maps the id kept from the failed step to its name, and the exception message
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
