package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wpxlquvaix.kgvhzd.beezp.R;

/**
 * A view binding class for the layout resource {@code dialog_alpha_picker.xml}.
 * <p>
 * The {@code DialogAlphaPickerBinding} class contains a view binding for each view with an ID
 * attribute in the {@code dialog_alpha_picker.xml} layout resource file. It also contains a
 * {@link #getRoot()} method that returns the root view of this layout resource.
 * <p>
 * To create an instance of this class, use {@link #inflate(LayoutInflater)} or
 * {@link #inflate(LayoutInflater, ViewGroup, boolean)}. You can also use
 * {@link #bind(View)} to bind the class to an existing view hierarchy.
 *
 * @see LayoutInflater
 */
public final class DialogAlphaPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View alphaPreview;

  @NonNull
  public final SeekBar seekBarAlpha;

  @NonNull
  public final TextView textAlpha;

  /**
   * Private, so bind is the only caller, and it passes the three views only after each has been
   * found non-null.
   */
  private DialogAlphaPickerBinding(@NonNull LinearLayout rootView, @NonNull View alphaPreview,
      @NonNull SeekBar seekBarAlpha, @NonNull TextView textAlpha) {
    this.rootView = rootView;
    this.alphaPreview = alphaPreview;
    this.seekBarAlpha = seekBarAlpha;
    this.textAlpha = textAlpha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlphaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlphaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only and is never attached here. Passing attachToParent as
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_alpha_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlphaPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported by name.
    int id;
    // The lookups go alphaPreview, seekBarAlpha, textAlpha, and the first null breaks out. A later
    // missing view is therefore not reported until the earlier one exists.
    missingId: {
      id = R.id.alphaPreview;
      View alphaPreview = ViewBindings.findChildViewById(rootView, id);
      if (alphaPreview == null) {
        break missingId;
      }

      id = R.id.seekBarAlpha;
      SeekBar seekBarAlpha = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAlpha == null) {
        break missingId;
      }

      id = R.id.textAlpha;
      TextView textAlpha = ViewBindings.findChildViewById(rootView, id);
      if (textAlpha == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // children were found.
      return new DialogAlphaPickerBinding((LinearLayout) rootView, alphaPreview, seekBarAlpha,
          textAlpha);
    }
    // id holds the lookup that broke out. It is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
