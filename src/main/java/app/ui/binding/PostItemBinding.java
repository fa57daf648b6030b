/*
 * Binds a post item laid out in a LinearLayout, combining a nested ToolbarBinding for the header
 * with seven directly looked-up views: name and time text, an image list, action, info and profile
 * views, and a footer FrameLayout. bind finds the header view by ResourceIds.post_header and hands
 * it to ToolbarBinding.bind, so the header's own children are resolved by that class. Any failure
 * from that call leaves this bind before the remaining lookups run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixverel.beautyplastic.view.custom.ImageVerticalListView;
import com.ixverel.beautyplastic.view.custom.PostActionView;
import com.ixverel.beautyplastic.view.custom.PostInfoView;
import com.ixverel.beautyplastic.view.custom.ProfileView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds a binding object rather than a view; the header view found by post_header is not stored
   * as a separate field here.
   */
  public final ToolbarBinding headerBinding;

  public final AppCompatTextView nameText;

  /**
   * Bound from post_image_list and cast to ImageVerticalListView; another view class under that ID
   * makes bind throw ClassCastException.
   */
  public final ImageVerticalListView imageList;

  public final PostActionView actionView;

  public final PostInfoView infoView;

  public final ProfileView profileView;

  public final AppCompatTextView timeText;

  /**
   * Bound from post_footer_layout as a FrameLayout, so the layout must declare that ID on a
   * FrameLayout or one of its subclasses.
   */
  public final FrameLayout footerLayout;

  /**
   * Stores the references as given; bind has already checked each looked-up view for null before
   * calling it.
   */
  private PostItemBinding(final LinearLayout rootView, final ToolbarBinding headerBinding,
      final AppCompatTextView nameText, final ImageVerticalListView imageList,
      final PostActionView actionView, final PostInfoView infoView, final ProfileView profileView,
      final AppCompatTextView timeText, final FrameLayout footerLayout) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.nameText = nameText;
    this.imageList = imageList;
    this.actionView = actionView;
    this.infoView = infoView;
    this.profileView = profileView;
    this.timeText = timeText;
    this.footerLayout = footerLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Validates the header first, then the seven direct children in field order; the first absent ID
   * throws NullPointerException naming its resource, and the root cast to LinearLayout happens
   * last.
   */
  public static PostItemBinding bind(@NonNull final View rootView) {
    // Kept as a plain View with no cast, because only ToolbarBinding.bind needs it.
    final View headerBinding = ViewBindings.findChildViewById(rootView, ResourceIds.post_header);
    if (headerBinding == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.post_header);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Binding the header before the other lookups means a problem in the header is reported even
    // when later IDs are also missing.
    final ToolbarBinding _headerBinding = ToolbarBinding.bind(headerBinding);
    final AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.post_name);
    if (nameText == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.post_name);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final ImageVerticalListView imageList = (ImageVerticalListView) ViewBindings.findChildViewById(rootView, ResourceIds.post_image_list);
    if (imageList == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.post_image_list);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final PostActionView actionView = (PostActionView) ViewBindings.findChildViewById(rootView, ResourceIds.post_action_view);
    if (actionView == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.post_action_view);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final PostInfoView infoView = (PostInfoView) ViewBindings.findChildViewById(rootView, ResourceIds.post_info_view);
    if (infoView == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.post_info_view);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final ProfileView profileView = (ProfileView) ViewBindings.findChildViewById(rootView, ResourceIds.post_profile_view);
    if (profileView == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.post_profile_view);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.post_time);
    if (timeText == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.post_time);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final FrameLayout footerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, ResourceIds.post_footer_layout);
    if (footerLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.post_footer_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Every lookup and the nested header binding have succeeded here, so the only remaining
    // failure is a root that is not a LinearLayout.
    return new PostItemBinding((LinearLayout) rootView, _headerBinding, nameText, imageList, actionView, infoView, profileView, timeText, footerLayout);
  }
}
