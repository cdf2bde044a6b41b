/*
 * Gives typed access to eleven views inside R.layout.activity_image_preview and to its
 * QMUIWindowInsetLayout2 root. Both inflate overloads end in bind, and bind is the only caller of
 * the private constructor. bind looks up each view by id and builds the instance only when every
 * lookup succeeds, so no public field is ever null. A failed lookup throws an exception instead of
 * returning a partial binding, and nothing is written after construction.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wpxlquvaix.kgvhzd.beezp.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind fills it by casting the view it is given, so the
   * layout's root element must be a QMUIWindowInsetLayout2 or bind throws ClassCastException.
   */
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final QMUIRoundButton btnDownload;

  @NonNull
  public final QMUIRoundButton btnPreview;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TextView tvDesigner;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that instances come only from bind, which calls it after all eleven views were
   * found.
   */
  private ActivityImagePreviewBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull QMUIRoundButton btnDownload, @NonNull QMUIRoundButton btnPreview,
      @NonNull FrameLayout fl, @NonNull LinearLayout llBottom, @NonNull RecyclerView rvTags,
      @NonNull QMUITopBarLayout topBar, @NonNull TextView tvDesigner, @NonNull TextView tvFileSize,
      @NonNull TextView tvResolution, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnPreview = btnPreview;
    this.fl = fl;
    this.llBottom = llBottom;
    this.rvTags = rvTags;
    this.topBar = topBar;
    this.tvDesigner = tvDesigner;
    this.tvFileSize = tvFileSize;
    this.tvResolution = tvResolution;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always refused here and done below with addView, so the returned view is the layout's own
    // root rather than the parent that inflating with attach set to true would return.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent; a null
      // parent throws NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btnDownload;
      // Lookups run in this fixed order and stop at the first miss, so only one id is ever
      // reported. If rvTags and viewPager are both absent, the block breaks at rvTags and the
      // message names rvTags alone.
      QMUIRoundButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      QMUIRoundButton btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.topBar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvDesigner;
      TextView tvDesigner = ViewBindings.findChildViewById(rootView, id);
      if (tvDesigner == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityImagePreviewBinding((QMUIWindowInsetLayout2) rootView, btnDownload,
          btnPreview, fl, llBottom, rvTags, topBar, tvDesigner, tvFileSize, tvResolution, tvTitle,
          viewPager);
    }
    // Turns the numeric id left from the failed step into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
