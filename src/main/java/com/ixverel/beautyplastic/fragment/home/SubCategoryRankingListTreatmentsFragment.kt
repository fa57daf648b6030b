/*
 * Shows a ranking list of treatments for one category and lets the user pick a sub category tab
 * that decides what the view model shows. newInstance stores the category in the arguments, and
 * currentCategory reads it back lazily for both createViewModel and setupCategories. customBinding
 * wraps the click handlers of ranking headers, "more" items and events. Each wrapped click first
 * sends a tracking event and, where a contents id exists, records a contents view, then calls the
 * handler that was set before.
 */
package com.ixverel.beautyplastic.fragment.home

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.databinding.FragmentSubCategoryRankingListTreatmentsBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.category.FavoriteCategory
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.RankingSectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.home.SubCategoryRankingListTreatmentsViewModel

class SubCategoryRankingListTreatmentsFragment : DataListBindingFragment<FragmentSubCategoryRankingListTreatmentsBinding, SubCategoryRankingListTreatmentsViewModel>() {

	/**
	 * Evaluated once on first use and null when there are no arguments or no "category" entry. API
	 * 33 and above use the typed getParcelable overload, older versions the untyped one.
	 */
	private val currentCategory: FavoriteCategory? by lazy {
		arguments?.let {
			if (Build.VERSION.SDK_INT >= 33) it.getParcelable("category", FavoriteCategory::class.java) else it.getParcelable("category")
		}
	}

	private fun setupCategories() {
		currentCategory?.let { cc ->
			cc.subCategories?.let { list ->
				val hasSub = list.any { it != null && it.subCategories.isNullOrEmpty().not() }
				// The tab strip appears only if at least one sub category has children of its own.
				// Otherwise it is hidden and the parent category itself becomes current in the
				// else branch.
				binding?.subCategories?.visibility = if (hasSub) View.VISIBLE else View.GONE
				if (hasSub) {
					// Select the first sub category that has children of its own
					list.find { it != null && it.subCategories.isNullOrEmpty().not() }?.let {
						it.isSelected = true
						viewModel?.currentCategory = it
					}
					list.forEach {
						if (it != null) {
							// Only entries with children are marked as usable tabs, and null
							// entries are skipped.
							it.isTabPossible = it.subCategories.isNullOrEmpty().not()
						}
					}
					binding?.subCategories?.setupSubCategories(list)
					// A clicked category with children becomes current, and a leaf with a scheme
					// is opened through SchemeHandler. A leaf with neither is only tracked.
					// Tracking runs for every FavoriteCategory click.
					binding?.subCategories?.onItemClickListener = onItemClick@{ newCategory ->
						val category = (newCategory as? FavoriteCategory) ?: return@onItemClick
						if (category.subCategories.isNullOrEmpty().not()) viewModel?.currentCategory = category
						else if (category.scheme.isNullOrEmpty().not()) SchemeHandler.push(activity, newCategory.scheme)
						EventTracker.shared.sendClickCategoryRakingSubCategory(parentName = currentCategory?.name, subName = newCategory.name, type = AppServiceType.Type.TREATMENTS)
					}
				} else {
					viewModel?.currentCategory = currentCategory
				}
			}
		}
	}

	override fun customBinding(list: List<Model>) {
		super.customBinding(list)
		list.forEachIndexed { idx, m ->
			if (m is RankingSectionHeader) {
				// The existing handler is captured before replacement so it still runs after the
				// tracking call.
				val func = m.detailHandler
				m.detailHandler = hl@{
					// subName stays null while the view model still holds the parent category, for
					// example when there is no tab strip.
					val subName = if (viewModel?.currentCategory?.id == currentCategory?.id) null else viewModel?.currentCategory?.name
					EventTracker.shared.sendClickCategoryRaking(parentName = m.title, mainName = viewModel?.midCategory?.name, subName = subName, buttonName = "title", ranking = m.ranking, type = AppServiceType.Type.TREATMENTS)
					m.contentsId?.let { viewModel?.updateContentsView(it) }
					func?.invoke(m)
				}
			} else if (m is SectionTableHorizontal) {
				// Only the first ContentMore in the row is wrapped. Its header is taken from the
				// model just before the table; at index 0 getOrNull yields null, so the title and
				// ranking are sent as null.
				val more = m.items.filterIsInstance<ContentMore>().firstOrNull()
				val func = more?.detailHandler
				more?.detailHandler = {
					val header = list.getOrNull(idx - 1) as? RankingSectionHeader
					val subName = if (viewModel?.currentCategory?.id == currentCategory?.id) null else viewModel?.currentCategory?.name
					EventTracker.shared.sendClickCategoryRaking(parentName = header?.title, mainName = viewModel?.midCategory?.name, subName = subName, buttonName = "more button", ranking = header?.ranking, type = AppServiceType.Type.TREATMENTS)
					m.contentsId?.let { viewModel?.updateContentsView(it) }
					func?.invoke(more)
				}
				m.items.forEach { model ->
					if (model is Event) {
						val previousHandler = model.detailHandler
						// The wrapper does nothing for a non-Event argument, skipping both
						// tracking and the previous handler. The previous handler receives the
						// captured model rather than the argument.
						model.detailHandler = {
							if (it is Event) {
								EventTracker.shared.sendClickCategoryHomeEvent(it, AppServiceType.Type.TREATMENTS)
								previousHandler?.invoke(model)
							}
						}
					}
				}
			}
		}
	}

    override fun setupView(view: View) {
        super.setupView(view)

        // Runs after super.setupView so that binding is already available.
        this.setupCategories()
    }

	override fun createViewModel() = SubCategoryRankingListTreatmentsViewModel(currentCategory)

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentSubCategoryRankingListTreatmentsBinding.inflate(inflater, container, false)

	companion object {
		@JvmStatic
		fun newInstance(category: FavoriteCategory?) = SubCategoryRankingListTreatmentsFragment().apply {
			arguments = Bundle().apply {
				// The key must match the "category" key read in currentCategory.
				putParcelable("category", category)
			}
		}
	}
}
