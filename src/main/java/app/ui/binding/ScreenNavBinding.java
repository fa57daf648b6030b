/*
 * Binds twenty-six child views of a screen layout under a ConstraintLayout root: text views,
 * dividers, guidelines, two constraint Groups, a button row, a navigation bar and a notice view.
 * It can inflate LayoutIds2.screenNav itself through inflate and inflateWithAttach, and both end
 * in bind. bind looks the children up in a fixed order and builds the binding only if every one is
 * present; otherwise it reports the first absent view by resource name in a NullPointerException.
 * The first eighteen lookups use nested ifs and the last eight break out of a labeled block, and
 * both paths end at the same throw.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

/**
 * 屏幕导航栏绑定。
 */
public final class ScreenNavBinding implements ViewBinding
{
  /**
   * 根视图。
   */
  private final ConstraintLayout rootView;

  /**
   * 标题文本控件。
   */
  public final AppCompatTextView titleText;

  /**
   * 副标题文本控件。
   */
  public final AppCompatTextView subtitleText;

  /**
   * 顶部分割线。
   */
  public final View topDivider;

  /**
   * 内容组。
   */
  public final Group contentGroup;

  /**
   * 起始辅助线。
   */
  public final Guideline startGuideline;

  /**
   * 结束辅助线。
   */
  public final Guideline endGuideline;

  /**
   * 说明文本控件。
   */
  public final AppCompatTextView captionText;

  /**
   * 底部分割线。
   */
  public final View bottomDivider;

  /**
   * 操作文本控件。
   */
  public final AppCompatTextView actionText;

  /**
   * 按钮行布局。
   */
  public final LinearLayout buttonRow;

  /**
   * 导航栏视图。
   */
  public final NavigationBarView navigationBar;

  /**
   * 价格文本控件。
   */
  public final AppCompatTextView priceText;

  /**
   * 折扣文本控件。
   */
  public final AppCompatTextView discountText;

  /**
   * 原价文本控件。
   */
  public final AppCompatTextView originalPriceText;

  /**
   * 标签文本控件。
   */
  public final TextViewCompatTint badgeText;

  /**
   * 评分文本控件。
   */
  public final AppCompatTextView ratingText;

  /**
   * 评论文本控件。
   */
  public final AppCompatTextView reviewText;

  /**
   * 页脚文本控件。
   */
  public final AppCompatTextView footerText;

  /**
   * Text view bound from R.id.count_text. Like the fields below, it is set only by the constructor
   * and is never null on a binding returned by bind.
   */
  public final AppCompatTextView countText;

  /**
   * Text view bound from R.id.restore_count_text.
   */
  public final AppCompatTextView restoreCountText;

  /**
   * Text view bound from R.id.total_count_text.
   */
  public final AppCompatTextView totalCountText;

  /**
   * Group bound from R.id.rank_group. Like contentGroup, it is a ConstraintLayout helper view, not
   * a container that holds the other views.
   */
  public final Group rankGroup;

  /**
   * Text view bound from R.id.rank_notice_text.
   */
  public final AppCompatTextView rankNoticeText;

  /**
   * Text view bound from R.id.rank_hospital_name_text.
   */
  public final AppCompatTextView rankHospitalNameText;

  /**
   * Text view bound from R.id.rank_text.
   */
  public final AppCompatTextView rankText;

  /**
   * Typed as plain View, so any view class under R.id.notice_button satisfies the lookup.
   */
  public final View noticeButton;

  /**
   * 构造函数。
   *
   * @param rootView 视图
   * @param titleText 视图
   * @param subtitleText 视图
   * @param topDivider 视图
   * @param contentGroup 视图
   * @param startGuideline 视图
   * @param endGuideline 视图
   * @param captionText 视图
   * @param bottomDivider 视图
   * @param actionText 视图
   * @param buttonRow 视图布局
   * @param navigationBar 视图
   * @param priceText 视图
   * @param discountText 视图
   * @param originalPriceText 视图
   * @param badgeText 视图
   * @param ratingText 视图
   * @param reviewText 视图
   * @param footerText 视图
   */
  private ScreenNavBinding(final ConstraintLayout rootView, final AppCompatTextView titleText,
    final AppCompatTextView subtitleText, final View topDivider, final Group contentGroup,
    final Guideline startGuideline, final Guideline endGuideline, final AppCompatTextView captionText,
    final View bottomDivider, final AppCompatTextView actionText, final LinearLayout buttonRow,
    final NavigationBarView navigationBar, final AppCompatTextView priceText,
    final AppCompatTextView discountText, final AppCompatTextView originalPriceText,
    final TextViewCompatTint badgeText, final AppCompatTextView ratingText,
    final AppCompatTextView reviewText, final AppCompatTextView footerText,
    final AppCompatTextView countText, final AppCompatTextView restoreCountText, final AppCompatTextView totalCountText, final Group rankGroup, final AppCompatTextView rankNoticeText, final AppCompatTextView rankHospitalNameText, final AppCompatTextView rankText, final View noticeButton)
  {
    // Assigns the twenty-six children in the constructor's parameter order, and the long call in
    // bind must list its arguments in exactly this order. Many parameters share the type
    // AppCompatTextView, so a swapped pair would still compile and would bind the wrong views.
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.contentGroup = contentGroup;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.captionText = captionText;
    this.bottomDivider = bottomDivider;
    this.actionText = actionText;
    this.buttonRow = buttonRow;
    this.navigationBar = navigationBar;
    this.priceText = priceText;
    this.discountText = discountText;
    this.originalPriceText = originalPriceText;
    this.badgeText = badgeText;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.footerText = footerText;
    this.countText = countText;
    this.restoreCountText = restoreCountText;
    this.totalCountText = totalCountText;
    this.rankGroup = rankGroup;
    this.rankNoticeText = rankNoticeText;
    this.rankHospitalNameText = rankHospitalNameText;
    this.rankText = rankText;
    this.noticeButton = noticeButton;
  }

  /**
   * 绑定视图。
   *
   * @param rootView 视图
   *
   * @return 结果对象
   */
  public static ScreenNavBinding bind(@NonNull final View rootView)
  {
    // id always holds the ID of the lookup in progress, and the error below reports it. With
    // twenty-six lookups, the first absent view in this order is the one named.
    int id = R.id.screen_title_text;
    // Every failure leaves this block before reaching the throw. For example, if R.id.rank_group
    // is missing, the first twenty-one lookups succeed, id is set to rank_group, the break exits
    // the block, and the throw names rank_group.
    missingId:
    {
    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null)
    {
      id = R.id.screen_subtitle_text;
      final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText != null)
      {
        id = R.id.top_divider;
        final View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider != null)
        {
          id = R.id.content_group;
          final Group contentGroup = ViewBindings.findChildViewById(rootView, id);
          if (contentGroup != null)
          {
            // These are the same guideline IDs CardGridBinding uses. Each bind searches only the
            // root it is given.
            id = R.id.start_guideline;
            final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline != null)
            {
              id = R.id.end_guideline;
              final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
              if (endGuideline != null)
              {
                id = R.id.caption_text;
                final AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
                if (captionText != null)
                {
                  id = R.id.bottom_divider;
                  final View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                  if (bottomDivider != null)
                  {
                    // actionText is bound under R.id.summary_text, the same ID that
                    // CardGridBinding binds to ratingText.
                    id = R.id.summary_text;
                    final AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
                    if (actionText != null)
                    {
                      id = R.id.button_row;
                      final LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
                      if (buttonRow != null)
                      {
                        // This ID is the camelCase R.id.navigationBar, unlike the snake_case IDs
                        // around it, and it must match the layout entry exactly.
                        id = R.id.navigationBar;
                        final NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
                        if (navigationBar != null)
                        {
                          id = R.id.price_text;
                          final AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
                          if (priceText != null)
                          {
                            id = R.id.discount_text;
                            final AppCompatTextView discountText = ViewBindings.findChildViewById(rootView, id);
                            if (discountText != null)
                            {
                              id = R.id.original_price_text;
                              final AppCompatTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
                              if (originalPriceText != null)
                              {
                                id = R.id.badge_text;
                                final TextViewCompatTint badgeText = ViewBindings.findChildViewById(rootView, id);
                                if (badgeText != null)
                                {
                                  id = R.id.rating_text;
                                  final AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
                                  if (ratingText != null)
                                  {
                                    id = R.id.review_text;
                                    final AppCompatTextView reviewText = ViewBindings.findChildViewById(rootView, id);
                                    if (reviewText != null)
                                    {
                                      id = R.id.footer_text;
                                      final AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
                                      if (footerText != null)
                                      {
                                        // From here on, the checks use early breaks instead of
                                        // deeper nesting, with the same effect. A new required
                                        // view can therefore be added as one more lookup and break
                                        // placed before the constructor call.
                                        id = R.id.count_text;
                                        final AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
                                        if (countText == null) break missingId;
                                        id = R.id.restore_count_text;
                                        final AppCompatTextView restoreCountText = ViewBindings.findChildViewById(rootView, id);
                                        if (restoreCountText == null) break missingId;
                                        id = R.id.total_count_text;
                                        final AppCompatTextView totalCountText = ViewBindings.findChildViewById(rootView, id);
                                        if (totalCountText == null) break missingId;
                                        id = R.id.rank_group;
                                        final Group rankGroup = ViewBindings.findChildViewById(rootView, id);
                                        if (rankGroup == null) break missingId;
                                        id = R.id.rank_notice_text;
                                        final AppCompatTextView rankNoticeText = ViewBindings.findChildViewById(rootView, id);
                                        if (rankNoticeText == null) break missingId;
                                        id = R.id.rank_hospital_name_text;
                                        final AppCompatTextView rankHospitalNameText = ViewBindings.findChildViewById(rootView, id);
                                        if (rankHospitalNameText == null) break missingId;
                                        id = R.id.rank_text;
                                        final AppCompatTextView rankText = ViewBindings.findChildViewById(rootView, id);
                                        if (rankText == null) break missingId;
                                        id = R.id.notice_button;
                                        final View noticeButton = ViewBindings.findChildViewById(rootView, id);
                                        if (noticeButton == null) break missingId;
                                        // rootView is cast to ConstraintLayout only after all
                                        // lookups pass, so a wrong root type surfaces as
                                        // ClassCastException rather than as the missing-view
                                        // error.
                                        return new ScreenNavBinding((ConstraintLayout) rootView, titleText, subtitleText, topDivider, contentGroup, startGuideline, endGuideline, captionText, bottomDivider,
                                          actionText, buttonRow, navigationBar, priceText, discountText, originalPriceText, badgeText, ratingText,
                                          reviewText, footerText, countText, restoreCountText, totalCountText, rankGroup, rankNoticeText, rankHospitalNameText, rankText, noticeButton);
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    }
    // id 为第一个缺失视图的资源 ID
    final Resources resources = rootView.getResources();
    // getResourceName throws Resources.NotFoundException when the ID has no resource name, and
    // that exception then replaces the missing-view message.
    final String resourceName = resources.getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * 填充布局。
   *
   * @param inflater 视图
   *
   * @return 结果对象
   */
  @NonNull
  public static ScreenNavBinding inflate(@NonNull final LayoutInflater inflater)
  {
    // Passes no parent and does not attach, so the root's layout_ attributes are ignored and the
    // caller must place the root itself.
    return ScreenNavBinding.inflateWithAttach(inflater, null, false);
  }

  /**
   * 填充布局，可选附加到父组件。
   *
   * @param inflater 视图
   * @param parent 组
   * @param attachToParent 是否附加到父组件
   *
   * @return 结果对象
   */
  @NonNull
  public static ScreenNavBinding inflateWithAttach(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
    final boolean attachToParent)
  {
    // attachToRoot stays false so the returned view is the screen root, which bind needs. A
    // non-null parent only supplies layout params at this step.
    final View view = inflater.inflate(LayoutIds2.screenNav, parent, false);
    if (attachToParent)
    {
      // The view is added before bind runs, so a layout missing a required view is already in the
      // parent when bind throws.
      parent.addView(view);
    }
    return ScreenNavBinding.bind(view);
  }

  /**
   * 获取根布局。
   *
   * @return 结果对象
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot()
  {
    // Returns the root as it was given to bind.
    return this.rootView;
  }
}
