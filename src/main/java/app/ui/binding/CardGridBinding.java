/*
 * Holds typed references to the twenty-one child views of one card-grid layout, found under a
 * ConstraintLayout root, so callers reach them as public final fields instead of searching by ID.
 * The constructor is private, so the static bind method is the only way to build an instance. bind
 * looks each view up in a fixed order and passes the root and all the children to the constructor
 * only when every lookup succeeds. The first missing view stops the chain, and bind throws a
 * NullPointerException naming that view's resource ID. bind takes an already inflated root; this
 * class never inflates one itself.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

import app.resources3.ResourceIds;

/** 卡片网格的视图绑定类。 */
public final class CardGridBinding implements ViewBinding
{
  /** 根布局。 */
  private final ConstraintLayout rootView;

  /** 标题文本。 */
  public final AppCompatTextView titleText;

  /** 卡片视图。 */
  public final MaterialCardView cardView;

  /** 徽章文本。 */
  public final BadgeTextView badgeText;

  /** 副标题文本。 */
  public final AppCompatTextView subtitleText;

  /** 价格文本。 */
  public final AppCompatTextView priceText;

  /** 收藏按钮。 */
  public final AppCompatImageButton favoriteButton;

  /** 起始辅助线。 */
  public final Guideline startGuideline;

  /** 结束辅助线。 */
  public final Guideline endGuideline;

  /** 封面图像。 */
  public final RoundRectImageView coverImage;

  /** 评分文本。 */
  public final AppCompatTextView ratingText;

  /** 标签文本。 */
  public final RoundRectTextView labelText;

  /** 分隔线。 */
  public final View divider;

  /** 标签文本。 */
  public final TextViewCompatTint tagText;

  /** 分享按钮。 */
  public final AppCompatImageButton shareButton;

  /** 头像图像。 */
  public final RoundRectImageView avatarImage;

  /** 名称文本。 */
  public final AppCompatTextView nameText;

  /** 信息文本。 */
  public final AppCompatTextView infoText;

  /** 底部卡片。 */
  public final MaterialCardView footerCard;

  /** 底部标题。 */
  public final AppCompatTextView footerTitle;

  /** 底部副标题。 */
  public final AppCompatTextView footerSubtitle;

  /** 底部价格文本。 */
  public final AppCompatTextView footerPrice;

  /**
   * 构造函数。
   */
  private CardGridBinding(
    final ConstraintLayout rootView,
    final AppCompatTextView titleText,
    final MaterialCardView cardView,
    final BadgeTextView badgeText,
    final AppCompatTextView subtitleText,
    final AppCompatTextView priceText,
    final AppCompatImageButton favoriteButton,
    final Guideline startGuideline,
    final Guideline endGuideline,
    final RoundRectImageView coverImage,
    final AppCompatTextView ratingText,
    final RoundRectTextView labelText,
    final View divider,
    final TextViewCompatTint tagText,
    final AppCompatImageButton shareButton,
    final RoundRectImageView avatarImage,
    final AppCompatTextView nameText,
    final AppCompatTextView infoText,
    final MaterialCardView footerCard,
    final AppCompatTextView footerTitle,
    final AppCompatTextView footerSubtitle,
    final AppCompatTextView footerPrice)
  {
    // Stores each reference as given, with no null checks. bind has already rejected every null
    // before calling here, so a binding built through bind never holds a missing view.
    this.rootView = rootView;
    this.titleText = titleText;
    this.cardView = cardView;
    this.badgeText = badgeText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.favoriteButton = favoriteButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.coverImage = coverImage;
    this.ratingText = ratingText;
    this.labelText = labelText;
    this.divider = divider;
    this.tagText = tagText;
    this.shareButton = shareButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.infoText = infoText;
    this.footerCard = footerCard;
    this.footerTitle = footerTitle;
    this.footerSubtitle = footerSubtitle;
    this.footerPrice = footerPrice;
  }

  /**
   * 绑定视图。
   */
  public static CardGridBinding bind(final View rootView)
  {
    // id is reassigned before each lookup, so when a lookup returns null it still holds that
    // view's ID for the error below. The order therefore decides which view gets named: if both
    // badgeText and footerPrice are absent, the message names the badge ID, because that check
    // fails first and the later lookups never run.
    int id = R.id.card_title_text;
    // ViewBindings.findChildViewById returns null when no view with this ID is found. Its generic
    // result takes the declared type, so a view of another class under this ID fails here with
    // ClassCastException rather than being reported as missing.
    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null)
    {
      id = R.id.card_view;
      final MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView != null)
      {
        id = R.id.card_badge_text;
        final BadgeTextView badgeText = ViewBindings.findChildViewById(rootView, id);
        if (badgeText != null)
        {
          id = R.id.card_subtitle_text;
          final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
          if (subtitleText != null)
          {
            id = R.id.card_price_text;
            final AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText != null)
            {
              id = R.id.favorite_button;
              final AppCompatImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
              if (favoriteButton != null)
              {
                // start_guideline and end_guideline are the same IDs that ScreenNavBinding uses
                // for its guidelines. Each bind searches only the root it is given, so the two
                // bindings do not pick up each other's views.
                id = R.id.start_guideline;
                final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
                if (startGuideline != null)
                {
                  id = R.id.end_guideline;
                  final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                  if (endGuideline != null)
                  {
                    id = R.id.cover_image;
                    final RoundRectImageView coverImage = ViewBindings.findChildViewById(rootView, id);
                    if (coverImage != null)
                    {
                      // ratingText is looked up under R.id.summary_text, the same ID that
                      // ScreenNavBinding binds to actionText. When tracing this view, go by the ID
                      // rather than the field name.
                      id = R.id.summary_text;
                      final AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
                      if (ratingText != null)
                      {
                        id = R.id.card_label_text;
                        final RoundRectTextView labelText = ViewBindings.findChildViewById(rootView, id);
                        if (labelText != null)
                        {
                          // divider is typed as plain View, so any view class placed under
                          // divider_line satisfies this lookup.
                          id = R.id.divider_line;
                          final View divider = ViewBindings.findChildViewById(rootView, id);
                          if (divider != null)
                          {
                            id = R.id.card_tag_text;
                            final TextViewCompatTint tagText = ViewBindings.findChildViewById(rootView, id);
                            if (tagText != null)
                            {
                              id = R.id.share_button;
                              final AppCompatImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
                              if (shareButton != null)
                              {
                                id = R.id.avatar_image;
                                final RoundRectImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                                if (avatarImage != null)
                                {
                                  id = R.id.name_text;
                                  final AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
                                  if (nameText != null)
                                  {
                                    id = R.id.info_text;
                                    final AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
                                    if (infoText != null)
                                    {
                                      id = R.id.footer_card;
                                      final MaterialCardView footerCard = ViewBindings.findChildViewById(rootView, id);
                                      if (footerCard != null)
                                      {
                                        id = R.id.footer_title_text;
                                        final AppCompatTextView footerTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (footerTitle != null)
                                        {
                                          id = R.id.footer_subtitle_text;
                                          final AppCompatTextView footerSubtitle = ViewBindings.findChildViewById(rootView, id);
                                          if (footerSubtitle != null)
                                          {
                                            id = R.id.footer_price_text;
                                            final AppCompatTextView footerPrice = ViewBindings.findChildViewById(rootView, id);
                                            // footerPrice is the last lookup, so reaching this
                                            // check means the twenty earlier views were all found.
                                            if (footerPrice != null)
                                            {
                                              // The cast requires the root to be a
                                              // ConstraintLayout. Any other root type throws
                                              // ClassCastException here, even though every child
                                              // was found.
                                              return new CardGridBinding(
                                                (ConstraintLayout) rootView,
                                                titleText,
                                                cardView,
                                                badgeText,
                                                subtitleText,
                                                priceText,
                                                favoriteButton,
                                                startGuideline,
                                                endGuideline,
                                                coverImage,
                                                ratingText,
                                                labelText,
                                                divider,
                                                tagText,
                                                shareButton,
                                                avatarImage,
                                                nameText,
                                                infoText,
                                                footerCard,
                                                footerTitle,
                                                footerSubtitle,
                                                footerPrice);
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
      }
    }
    // id 为第一个缺失视图的资源 ID
    final Resources resources = rootView.getResources();
    // This point is reached only when some lookup returned null, because the single success path
    // returns above. getResourceName turns the ID into its package:type/entry name. If the ID has
    // no resource name, it throws Resources.NotFoundException instead, and that exception replaces
    // the message below.
    final String resourceName = resources.getResourceName(id);
    // Nothing is returned on this path. For example, a layout lacking card_view gets past the
    // title lookup, and then this exception is thrown with the card_view entry in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * 获取根布局。
   */
  @Override
  public ConstraintLayout getRoot()
  {
    // Returns the same root that was passed to bind, typed as ConstraintLayout so callers need no
    // cast.
    return this.rootView;
  }

}
