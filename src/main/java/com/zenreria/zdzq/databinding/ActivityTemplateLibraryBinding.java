/*
 * Binds six views of R.layout.activity_template_library, among them a Material TabLayout and a
 * RecyclerView, together with the QMUIWindowInsetLayout2 root. inflate builds the view tree and
 * passes it to bind. bind checks each id in turn and builds the binding only when all six views
 * exist; otherwise it throws with the name of the first missing id.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.wpxlquvaix.kgvhzd.beezp.R;

public final class ActivityTemplateLibraryBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout2 rootView;

  @NonNull
  public final ImageView imageViewBanner;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewTemplates;

  @NonNull
  public final TabLayout tabLayoutCategories;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Reached only from bind once all six views exist, so each public field is non-null for the life
   * of the object.
   */
  private ActivityTemplateLibraryBinding(@NonNull QMUIWindowInsetLayout2 rootView,
      @NonNull ImageView imageViewBanner, @NonNull LinearLayout layoutEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerViewTemplates,
      @NonNull TabLayout tabLayoutCategories, @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.imageViewBanner = imageViewBanner;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.recyclerViewTemplates = recyclerViewTemplates;
    this.tabLayoutCategories = tabLayoutCategories;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false whatever the flag says, so the result is always the layout
    // root. The flag is honoured by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_template_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateLibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.imageViewBanner;
      // Each lookup reuses id, so after a break it names the view that failed. If imageViewBanner
      // is missing, the later ids are never checked.
      ImageView imageViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBanner == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewTemplates;
      RecyclerView recyclerViewTemplates = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTemplates == null) {
        break missingId;
      }

      id = R.id.tabLayoutCategories;
      TabLayout tabLayoutCategories = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCategories == null) {
        break missingId;
      }

      // The lower-case topbar id feeds the topBar field, so the layout must define exactly this
      // id.
      id = R.id.topbar;
      QMUITopBarLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The root element must be a QMUIWindowInsetLayout2, or this cast throws ClassCastException.
      return new ActivityTemplateLibraryBinding((QMUIWindowInsetLayout2) rootView, imageViewBanner,
          layoutEmpty, progressBar, recyclerViewTemplates, tabLayoutCategories, topBar);
    }
    // Only reached through a break, so id is one of the six ids above, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
