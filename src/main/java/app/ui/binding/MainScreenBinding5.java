/*
 * Binds the main screen layout: a ConstraintLayout root with an app bar, an empty-state view, two
 * ComposeViews, a navigation bar, a RecyclerView, a scroll-to-top button, a sub-category table and
 * a swipe-refresh container. inflate expands LayoutIds2.mainScreen and passes the new root to
 * bind. bind resolves all nine children with ResourceIds constants and fails on the first one that
 * is absent. The one-argument inflate simply delegates with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.view.custom.EmptyView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.SubCategoriesTableView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding5 implements ViewBinding {
	private final ConstraintLayout rootView;

	public final EmptyView emptyView;

	public final AppBarLayout appBar;

	/**
	 * Filled from ResourceIds.navigationBar; the field name and the id constant differ.
	 */
	public final NavigationBarView bottomNav;

	/**
	 * This and footerCompose are separate children found under separate ids (headerCompose and
	 * footerCompose), so a layout must provide both.
	 */
	public final ComposeView headerCompose;

	public final ComposeView footerCompose;

	public final ScrollTopButton scrollTopButton;

	public final RecyclerView recyclerView;

	public final SubCategoriesTableView subCategoriesTable;

	/**
	 * The refresh container is bound as a peer of the list, searched from the root, so bind does
	 * not rely on how the two views are nested.
	 */
	public final SwipeRefreshLayout refreshLayout;

	private MainScreenBinding5(ConstraintLayout rootView, AppBarLayout appBar, EmptyView emptyView,
			ComposeView headerCompose, ComposeView footerCompose, NavigationBarView bottomNav,
			RecyclerView recyclerView, ScrollTopButton scrollTopButton,
			SubCategoriesTableView subCategoriesTable, SwipeRefreshLayout refreshLayout) {
		this.rootView = rootView;
		this.appBar = appBar;
		this.emptyView = emptyView;
		this.headerCompose = headerCompose;
		this.footerCompose = footerCompose;
		this.bottomNav = bottomNav;
		this.recyclerView = recyclerView;
		this.scrollTopButton = scrollTopButton;
		this.subCategoriesTable = subCategoriesTable;
		this.refreshLayout = refreshLayout;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	public static MainScreenBinding5 bind(View rootView) {
		int id;
		// Lookups run in this order: app bar, empty view, header, footer, navigation bar, list,
		// scroll-top button, table, refresh layout. The exception reports the first failure in
		// that order even when several views are missing. For example, with both footer and table
		// absent, the message names the footer id.
		missingId: {
			id = ResourceIds.appBar;
			AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
			if (appBar == null) {
				break missingId;
			}

			EmptyView emptyView = ViewBindings.findChildViewById(rootView, id = ResourceIds.emptyView);
			if (emptyView == null) {
				break missingId;
			}

			ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id = ResourceIds.headerCompose);
			if (headerCompose == null) {
				break missingId;
			}

			ComposeView footerCompose = ViewBindings.findChildViewById(rootView, id = ResourceIds.footerCompose);
			if (footerCompose == null) {
				break missingId;
			}

			NavigationBarView bottomNav = ViewBindings.findChildViewById(rootView, id = ResourceIds.navigationBar);
			if (bottomNav == null) {
				break missingId;
			}

			RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = ResourceIds.recyclerView);
			if (recyclerView == null) {
				break missingId;
			}

			ScrollTopButton scrollTopButton = ViewBindings.findChildViewById(rootView, id = ResourceIds.scrollTopButton);
			if (scrollTopButton == null) {
				break missingId;
			}

			SubCategoriesTableView subCategoriesTable = ViewBindings.findChildViewById(rootView, id = ResourceIds.subCategoriesTable);
			if (subCategoriesTable == null) {
				break missingId;
			}

			SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id = ResourceIds.refreshLayout);
			if (refreshLayout == null) {
				break missingId;
			}

			// The root is cast only after all nine lookups pass, and the arguments follow the
			// constructor order exactly.
			return new MainScreenBinding5((ConstraintLayout) rootView, appBar, emptyView, headerCompose, footerCompose, bottomNav, recyclerView, scrollTopButton, subCategoriesTable, refreshLayout);
		}

		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}

	/**
	 * Passes a null parent and no attach, so the root is inflated without layout parameters from a
	 * parent and is added nowhere. The caller must place it.
	 */
	public static MainScreenBinding5 inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Inflates detached and then adds the view by hand, so the binding wraps the layout root
	 * rather than the parent. attachToParent true with a null parent fails at addView.
	 */
	public static MainScreenBinding5 inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds2.mainScreen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
