/*
 * Shows FavoriteCategory items as tabs in a scrollable, start-aligned TabLayout, each tab holding
 * a RoundImageCategoryItemView. The default content and text colours start from colour resources,
 * and layout attributes can replace them during init. Any category that sets no colour of its own
 * uses these defaults. addTabs calls createTab once per item. Clicking a tab's view calls the
 * optional caller listener first and then selects that tab.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.R.color as ColorRes
import app.resources3.Styleable

class CategoriesTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

	/**
	 * Used for any category whose own contentsColor is null; init may overwrite it with the XML
	 * attribute value.
	 */
	var contentsColor: Int = ContextCompat.getColor(context.applicationContext, ColorRes.category_contents)
	var contentsTextColor: Int = ContextCompat.getColor(context.applicationContext, ColorRes.category_contents_text)

	init {
		tabMode = TabLayout.MODE_SCROLLABLE
		tabGravity = TabLayout.GRAVITY_START
		tabRippleColor = null

		// Runs after the property initializers, so the resource colours become the defaults when
		// an attribute is missing. The TypedArray must be recycled only after the last read.
		val array = context.obtainStyledAttributes(attrs, Styleable.CategoriesTabLayout)
		contentsColor = array.getColor(Styleable.CategoriesTabLayout_contentsColor, contentsColor)
		contentsTextColor = array.getColor(Styleable.CategoriesTabLayout_contentsTextColor, contentsTextColor)
		array.recycle()
	}

	/**
	 * The item's own colours win through ?:, and the layout-wide ones fill in only when they are
	 * null.
	 */
	private fun createCategoryView(item: FavoriteCategory): RoundImageCategoryItemView {
		return RoundImageCategoryItemView.Factory.build(
			context,
			item,
			item.contentsColor ?: this.contentsColor,
			item.contentsTextColor ?: this.contentsTextColor
		).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
	}

	/**
	 * The caller's listener runs before selectTab, so it still sees the selection as it was before
	 * the click.
	 */
	private fun onCategoryClick(
		listener: OnClickListener?,
		layout: CategoriesTabLayout,
		tab: TabLayout.Tab,
		view: View,
		category: Category?
	) {
		listener?.onClick(view)
		layout.selectTab(tab)
	}

	/**
	 * newTab does not attach the tab; the caller must pass the result to addTab. The click lambda
	 * captures this same tab, so a click selects the tab that owns the view.
	 */
	fun createTab(item: FavoriteCategory, onClickListener: OnClickListener?): TabLayout.Tab {
		val tab = newTab()
		val view = createCategoryView(item)
		view.onSelectCategoryListener = { clickedView, category ->
			onCategoryClick(onClickListener, this, tab, clickedView, category)
		}
		return tab.setCustomView(view)
	}

	/**
	 * Adds one tab per category, in list order; a click on a tab selects it.
	 */
	fun addTabs(items: List<FavoriteCategory>, onClickListener: OnClickListener? = null) {
		items.forEach { addTab(createTab(it, onClickListener)) }
	}


}
