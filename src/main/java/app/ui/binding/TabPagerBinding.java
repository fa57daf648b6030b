/*
 * Binds twelve child views of a tabbed pager screen under a LinearLayout root, among them a
 * ViewPager, a TabLayout, a HorizontalScrollView, two buttons, panels and text views. inflate and
 * inflateWithAttach inflate LayoutIds2.tabPager and pass the new root to bind. bind finds each
 * child in order and builds the binding only when all are found; a missing child ends the lookups,
 * and bind throws a NullPointerException naming its resource ID. The @NonNull marks on the fields
 * hold because the constructor is private and bind passes it only checked references.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

/**
 * 标签页面绑定。
 */
public final class TabPagerBinding implements ViewBinding
{

  /**
   * 根视图。
   */
  private final LinearLayout rootView;

  /**
   * 内容框架。
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * 视图分页器。
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * 筛选容器。
   */
  @NonNull
  public final LinearLayout filterContainer;

  /**
   * 标签滚动视图。
   */
  @NonNull
  public final HorizontalScrollView tabScroll;

  /**
   * 返回按钮。
   */
  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * 操作按钮。
   */
  @NonNull
  public final RoundRectButton actionButton;

  /**
   * 空文本。
   */
  @NonNull
  public final TextView emptyText;

  /**
   * 左侧面板。
   */
  @NonNull
  public final LinearLayout leftPanel;

  /**
   * 右侧面板。
   */
  @NonNull
  public final LinearLayout rightPanel;

  /**
   * 标签布局。
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * 底部栏。
   */
  @NonNull
  public final LinearLayout bottomBar;

  /**
   * 标题文本。
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * 构造函数。
   *
   * @param rootView 视图
   * @param contentFrame 视图
   * @param viewPager 视图
   * @param filterContainer 视图
   * @param tabScroll 视图
   * @param backButton 视图
   * @param actionButton 视图
   * @param emptyText 视图
   * @param leftPanel 视图
   * @param rightPanel 视图
   * @param tabLayout 视图
   * @param bottomBar 视图
   * @param titleText 视图
   */
  private TabPagerBinding(@NonNull final LinearLayout rootView, @NonNull final FrameLayout contentFrame,
    @NonNull final ViewPager viewPager, @NonNull final LinearLayout filterContainer, @NonNull final HorizontalScrollView tabScroll,
    @NonNull final AppCompatImageButton backButton, @NonNull final RoundRectButton actionButton,
    @NonNull final TextView emptyText, @NonNull final LinearLayout leftPanel, @NonNull final LinearLayout rightPanel,
    @NonNull final TabLayout tabLayout, @NonNull final LinearLayout bottomBar,
    @NonNull final AppCompatTextView titleText)
  {
    // Stores the references unchanged. The @NonNull annotations are not checked at runtime, so
    // they hold only because bind, the one caller, filters out nulls first.
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.viewPager = viewPager;
    this.filterContainer = filterContainer;
    this.tabScroll = tabScroll;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.emptyText = emptyText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.tabLayout = tabLayout;
    this.bottomBar = bottomBar;
    this.titleText = titleText;
  }

  /**
   * 绑定视图。
   *
   * @param rootView 视图
   *
   * @return 结果对象
   */
  @NonNull
  public static TabPagerBinding bind(@NonNull final View rootView)
  {
    // id carries the current lookup's ID, so the throw below names the first absent view. Example:
    // with back_button missing, the first four lookups succeed, id becomes back_button, that check
    // fails, and the error names back_button; action_button and the later IDs are never looked up.
    int id = R.id.pager_content_frame;
    final FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
    if (contentFrame != null)
    {
      id = R.id.view_pager;
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager != null)
      {
        id = R.id.filter_container;
        final LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
        if (filterContainer != null)
        {
          id = R.id.tab_scroll;
          final HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
          if (tabScroll != null)
          {
            id = R.id.back_button;
            final AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton != null)
            {
              id = R.id.action_button;
              final RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
              if (actionButton != null)
              {
                id = R.id.empty_text;
                // emptyText is typed as plain TextView, so any TextView subclass under empty_text
                // is accepted.
                final TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                if (emptyText != null)
                {
                  id = R.id.left_panel;
                  final LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
                  if (leftPanel != null)
                  {
                    id = R.id.right_panel;
                    final LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
                    if (rightPanel != null)
                    {
                      id = R.id.tab_layout;
                      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                      if (tabLayout != null)
                      {
                        id = R.id.bottom_bar;
                        final LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
                        if (bottomBar != null)
                        {
                          id = R.id.pager_title_text;
                          final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                          if (titleText != null)
                          {
                            // The root is cast to LinearLayout, which is also the type getRoot
                            // returns. A root of any other type throws ClassCastException here.
                            return new TabPagerBinding((LinearLayout) rootView, contentFrame, viewPager, filterContainer, tabScroll, backButton, actionButton,
                              emptyText, leftPanel, rightPanel, tabLayout, bottomBar, titleText);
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
    // This point is reached only on a failed lookup. getResourceName throws
    // Resources.NotFoundException if the ID has no resource name, and that exception replaces this
    // message.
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
  public static TabPagerBinding inflate(@NonNull final LayoutInflater inflater)
  {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes, and the returned
    // root is attached nowhere.
    return TabPagerBinding.inflateWithAttach(inflater, null, false);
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
  public static TabPagerBinding inflateWithAttach(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
    final boolean attachToParent)
  {
    // attachToRoot is false, so inflate returns the pager root itself rather than the parent.
    // Attaching, when asked for, is done separately below.
    final View view = inflater.inflate(LayoutIds2.tabPager, parent, false);
    if (attachToParent)
    {
      // The view joins the parent before bind checks it, so a bind failure leaves it attached.
      parent.addView(view);
    }
    return TabPagerBinding.bind(view);
  }

  /**
   * 获取根布局。
   *
   * @return 结果对象
   */
  @Override
  @NonNull
  public LinearLayout getRoot()
  {
    // Returns the root given to bind, typed as LinearLayout.
    return this.rootView;
  }
}
