/*
 * Binds the custom ratio dialog layout to two typed EditText fields, editRatioX and editRatioY.
 * Both inflate methods lead into bind, which looks up the two fields in order and either returns
 * the holder or throws naming the one it could not find.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wpxlquvaix.kgvhzd.beezp.R;

public final class DialogCustomRatioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editRatioX;

  @NonNull
  public final EditText editRatioY;

  /**
   * Both arguments are EditTexts, so swapping them here or in bind would still compile but bind
   * each field to the other view.
   */
  private DialogCustomRatioBinding(@NonNull LinearLayout rootView, @NonNull EditText editRatioX,
      @NonNull EditText editRatioY) {
    this.rootView = rootView;
    this.editRatioX = editRatioX;
    this.editRatioY = editRatioY;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; it joins parent only through the addView below.
    View root = inflater.inflate(R.layout.dialog_custom_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomRatioBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // edit_ratio_x is checked first, so if both fields are missing, the message names
      // edit_ratio_x.
      id = R.id.edit_ratio_x;
      EditText editRatioX = ViewBindings.findChildViewById(rootView, id);
      if (editRatioX == null) {
        break missingId;
      }

      id = R.id.edit_ratio_y;
      EditText editRatioY = ViewBindings.findChildViewById(rootView, id);
      if (editRatioY == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCustomRatioBinding((LinearLayout) rootView, editRatioX, editRatioY);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
