/*
 * Wraps a FlexboxLayout root that has no child views to bind. bind throws a NullPointerException
 * for a null view and casts any other view to FlexboxLayout, so a root of another type throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * FlexRoot视图绑定。
 */
public final class FlexRootBinding implements ViewBinding
{
  /**
   * 根视图。
   */
  private final FlexboxLayout rootView;

  /**
   * 构造函数。
   */
  private FlexRootBinding(final FlexboxLayout rootView)
  {
    this.rootView = rootView;
  }

  /**
   * 绑定。
   */
  public static FlexRootBinding bind(final View view)
  {
    if (view == null)
    {
      throw new NullPointerException("rootView");
    }
    return new FlexRootBinding((FlexboxLayout) view);
  }

  /**
   * 获取根视图。
   */
  @Override
  public FlexboxLayout getRoot()
  {
    return this.rootView;
  }
}
