/*
 * Binds a screen made of a navigation bar, a RecyclerView and a SwipeRefreshLayout under a
 * ConstraintLayout root, and can inflate that layout itself. inflate delegates to
 * inflateWithAttach with no parent. inflateWithAttach inflates LayoutIds2.recyclerRefresh, adds
 * the result to the parent if asked, and then passes the new root to bind. bind finds the three
 * children in order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

/**
 * 列表刷新绑定。
 */
public final class RecyclerRefreshBinding implements ViewBinding
{
  /**
   * 根视图。
   */
  private final ConstraintLayout rootView;

  /**
   * 导航栏视图。
   */
  public final NavigationBarView navigationBar;

  /**
   * 列表视图。
   */
  public final RecyclerView recyclerView;

  /**
   * 刷新布局视图。
   */
  public final SwipeRefreshLayout refreshLayout;

  /**
   * 构造函数。
   *
   * @param rootView 视图
   * @param navigationBar 视图
   * @param recyclerView 视图
   * @param refreshLayout 视图
   */
  private RecyclerRefreshBinding(final ConstraintLayout rootView, final NavigationBarView navigationBar,
    final RecyclerView recyclerView, final SwipeRefreshLayout refreshLayout)
  {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * 绑定视图。
   *
   * @param rootView 视图
   *
   * @return 结果对象
   */
  public static RecyclerRefreshBinding bind(@NonNull final View rootView)
  {
    // id tracks the lookup in progress, so the error below names the view that was not found.
    int id = ResourceIds.navigationBar;
    final NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
    if (navigationBar != null)
    {
      id = ResourceIds.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null)
      {
        id = ResourceIds.refreshLayout;
        final SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout != null)
        {
          return new RecyclerRefreshBinding((ConstraintLayout) rootView, navigationBar, recyclerView, refreshLayout);
        }
      }
    }
    // id 为第一个缺失视图的资源 ID
    final Resources resources = rootView.getResources();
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
  public static RecyclerRefreshBinding inflate(@NonNull final LayoutInflater inflater)
  {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes and nothing
    // attaches the view; the caller must add getRoot() to a container.
    return RecyclerRefreshBinding.inflateWithAttach(inflater, null, false);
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
  public static RecyclerRefreshBinding inflateWithAttach(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
    final boolean attachToParent)
  {
    // attachToRoot is always false, so inflate returns the new view rather than the parent. A
    // non-null parent still supplies layout params built from the root's layout_ attributes, and
    // any attaching is done by addView below instead.
    final View view = inflater.inflate(LayoutIds2.recyclerRefresh, parent, false);
    if (attachToParent)
    {
      // The view is added before bind runs, so if bind then throws for a missing child, the view
      // is already in the parent.
      parent.addView(view);
    }
    return RecyclerRefreshBinding.bind(view);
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
    return this.rootView;
  }
}
