/*
 * Binds the seven named children of a tag-row layout under a ConstraintLayout root, looking each
 * one up by an ID taken from ResourceIds rather than R.id. bind runs the lookups in a fixed order
 * and builds the binding only when all seven are present. The first absent child ends the chain,
 * and its resource name goes into a NullPointerException. getRoot hands back the root so the
 * caller can attach or display it.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

import app.resources3.ResourceIds;

/** 标签行的视图绑定类。 */
public final class FlexTagRowBinding implements ViewBinding
{
  /** 根布局。 */
  private final ConstraintLayout rootView;

  /** 标签容器。 */
  public final LinearLayout tagContainer;

  /** 流式布局容器。 */
  public final FlexboxLayout flexContainer;

  /** 标题文本。 */
  public final AppCompatTextView headerText;

  /** 数量文本。 */
  public final TextViewCompatTint countText;

  /** 标签文本。 */
  public final AppCompatTextView labelText;

  /** 标签值文本。 */
  public final AppCompatTextView valueText;

  /** 选择按钮。 */
  public final CheckableImageButton checkButton;

  /**
   * 构造函数。
   */
  private FlexTagRowBinding(
    final ConstraintLayout rootView,
    final LinearLayout tagContainer,
    final FlexboxLayout flexContainer,
    final AppCompatTextView headerText,
    final TextViewCompatTint countText,
    final AppCompatTextView labelText,
    final AppCompatTextView valueText,
    final CheckableImageButton checkButton)
  {
    // Plain field assignment. Nulls are excluded earlier by bind, which is the only caller.
    this.rootView = rootView;
    this.tagContainer = tagContainer;
    this.flexContainer = flexContainer;
    this.headerText = headerText;
    this.countText = countText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.checkButton = checkButton;
  }

  /**
   * 绑定视图。
   */
  public static FlexTagRowBinding bind(final View rootView)
  {
    // Each step overwrites id before its lookup, so on failure id holds the ID of the missing
    // view, not the last one found. For example, if tagCountText is absent, tagContainer,
    // flexContainer and tagHeaderText are found first, then id becomes tagCountText, that check
    // fails, and that name is reported.
    int id = ResourceIds.tagContainer;
    final LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
    if (tagContainer != null)
    {
      id = ResourceIds.flexContainer;
      final FlexboxLayout flexContainer = ViewBindings.findChildViewById(rootView, id);
      if (flexContainer != null)
      {
        id = ResourceIds.tagHeaderText;
        final AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText != null)
        {
          id = ResourceIds.tagCountText;
          final TextViewCompatTint countText = ViewBindings.findChildViewById(rootView, id);
          if (countText != null)
          {
            id = ResourceIds.tagLabelText;
            final AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText != null)
            {
              id = ResourceIds.tagValueText;
              final AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
              if (valueText != null)
              {
                id = ResourceIds.tagCheckButton;
                final CheckableImageButton checkButton = ViewBindings.findChildViewById(rootView, id);
                if (checkButton != null)
                {
                  // The root must be a ConstraintLayout; otherwise the cast throws
                  // ClassCastException after all seven children were found.
                  return new FlexTagRowBinding(
                    (ConstraintLayout) rootView,
                    tagContainer,
                    flexContainer,
                    headerText,
                    countText,
                    labelText,
                    valueText,
                    checkButton);
                }
              }
            }
          }
        }
      }
    }
    // id 为第一个缺失视图的资源 ID
    final Resources resources = rootView.getResources();
    // This point is reached only after a failed lookup. getResourceName throws
    // Resources.NotFoundException if the ID has no resource name, and that exception replaces the
    // missing-view message.
    final String resourceName = resources.getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * 获取根布局。
   */
  @Override
  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}
