/*
 * Binds six children of a frame-and-image layout whose root is a LinearLayout: a content
 * FrameLayout, four text views and a rounded image view. bind checks them in order and returns a
 * binding once all six are found. Otherwise it reports the first missing child by resource name in
 * a NullPointerException.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.ResourceIds;

/** 框架图像的视图绑定类。 */
public final class FrameImageBinding implements ViewBinding
{
  /** 根布局。 */
  private final LinearLayout rootView;

  /** 内容框架。 */
  public final FrameLayout contentFrame;

  /** 标题文本。 */
  public final AppCompatTextView titleText;

  /** 副标题文本。 */
  public final AppCompatTextView subtitleText;

  /** 详细信息文本。 */
  public final AppCompatTextView detailText;

  /** 操作文本。 */
  public final AppCompatTextView actionText;

  /** 图像视图。 */
  public final RoundRectImageView imageView;

  /**
   * 构造函数。
   */
  private FrameImageBinding(
    final LinearLayout rootView,
    final FrameLayout contentFrame,
    final AppCompatTextView titleText,
    final AppCompatTextView subtitleText,
    final AppCompatTextView detailText,
    final AppCompatTextView actionText,
    final RoundRectImageView imageView)
  {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.actionText = actionText;
    this.imageView = imageView;
  }

  /**
   * 绑定视图。
   */
  public static FrameImageBinding bind(final View rootView)
  {
    // Lookups run from the content frame first to the image last. id always ends up holding the ID
    // whose check failed, and that is the ID the error message names.
    int id = R.id.image_content_frame;
    final FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
    if (contentFrame != null)
    {
      id = R.id.frame_title_text;
      final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText != null)
      {
        id = R.id.frame_subtitle_text;
        final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText != null)
        {
          id = R.id.frame_detail_text;
          final AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
          if (detailText != null)
          {
            id = R.id.frame_action_text;
            final AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText != null)
            {
              id = R.id.frame_image;
              final RoundRectImageView imageView = ViewBindings.findChildViewById(rootView, id);
              if (imageView != null)
              {
                // Casting to LinearLayout ties this binding to a LinearLayout root. A root of any
                // other type throws ClassCastException here.
                return new FrameImageBinding(
                  (LinearLayout) rootView,
                  contentFrame,
                  titleText,
                  subtitleText,
                  detailText,
                  actionText,
                  imageView);
              }
            }
          }
        }
      }
    }
    // id 为第一个缺失视图的资源 ID
    final Resources resources = rootView.getResources();
    // Only a failed lookup gets here, since the success path returns. getResourceName throws
    // Resources.NotFoundException for an ID with no resource name.
    final String resourceName = resources.getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * 获取根布局。
   */
  @Override
  public LinearLayout getRoot()
  {
    // Returns the root that was given to bind.
    return this.rootView;
  }
}
