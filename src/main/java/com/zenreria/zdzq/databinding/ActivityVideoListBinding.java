/*
 * Binds six views of R.layout.activity_video_list to public final fields. Its root is a
 * ConstraintLayout rather than the QMUI insets layout used by the other bindings. inflate hands
 * the new tree to bind, which looks up the snake_case id for each camelCase field. bind either
 * returns a complete binding or throws, naming the first id it could not find.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wpxlquvaix.kgvhzd.beezp.R;

public final class ActivityVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Typed as plain View, so any widget class under header_bg is accepted.
   */
  @NonNull
  public final View headerBg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvVideos;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind calls it only after all six lookups succeed.
   */
  private ActivityVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout emptyView, @NonNull View headerBg,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvVideos,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.emptyView = emptyView;
    this.headerBg = headerBg;
    this.progressBar = progressBar;
    this.rvVideos = rvVideos;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the root is added below only when requested, so the method
    // returns the layout root either way.
    View root = inflater.inflate(R.layout.activity_video_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Ids here are snake_case, for example btn_back feeds btnBack. The first null ends the block
      // with id still set to that view's id.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_bg;
      View headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_videos;
      RecyclerView rvVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityVideoListBinding((ConstraintLayout) rootView, btnBack, emptyView,
          headerBg, progressBar, rvVideos, tvTitle);
    }
    // Runs only after a break. The message carries the resource name of the first missing id, such
    // as rv_videos when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
