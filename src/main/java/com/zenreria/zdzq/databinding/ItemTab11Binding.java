/*
 * Binds the item_tab1_1 layout to five typed fields: two image views, a QMUIRadiusImageView2 and
 * two text views. Both inflate methods lead into bind, which looks up each view in order and
 * throws naming the first one it cannot find. One ID is taken from a library's R class instead of
 * the app's, so that view must carry the library's ID in this layout.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.wpxlquvaix.kgvhzd.beezp.R;

public final class ItemTab11Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.bg; the field name differs from the ID, so search by the ID when changing the
   * layout.
   */
  @NonNull
  public final ImageView background;

  @NonNull
  public final QMUIRadiusImageView2 image;

  @NonNull
  public final TextView tvContinue;

  /**
   * Typed as ImageView although it shares the tv prefix with the TextView fields; the layout must
   * declare this ID on an ImageView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView tvCurrent;

  @NonNull
  public final TextView tvName;

  private ItemTab11Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull QMUIRadiusImageView2 image, @NonNull TextView tvContinue,
      @NonNull ImageView tvCurrent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.tvContinue = tvContinue;
    this.tvCurrent = tvCurrent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTab11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTab11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when asked, so bind always sees the same
    // tree.
    View root = inflater.inflate(R.layout.item_tab1_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTab11Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // If bg and tv_name are both missing, the message names bg, the first ID checked.
      id = R.id.bg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.img;
      QMUIRadiusImageView2 image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // This ID comes from the com.doris.media.picker R class instead of the app's R, so the view
      // in item_tab1_1 must carry that same ID value.
      id = com.doris.media.picker.R.id.tv_current;
      ImageView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemTab11Binding((ConstraintLayout) rootView, background, image, tvContinue,
          tvCurrent, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
