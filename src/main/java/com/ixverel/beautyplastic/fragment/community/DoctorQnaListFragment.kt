/*
 * A list fragment with a filter bar and an empty view, built on DataListBindingFragment. setupView
 * fills the filter bar from the view model. bindViews then sends the user's filter changes back to
 * the view model and shows or hides the empty view from the view model's empty state. The floating
 * button sends a click event and opens the Q&A write screen.
 */
package com.ixverel.beautyplastic.fragment.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixverel.beautyplastic.databinding.FragmentDoctorQnaListBinding
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.FabClickInterface
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.talk.DoctorQnaListViewModel
import com.trello.rxlifecycle.android.FragmentEvent

class DoctorQnaListFragment : DataListBindingFragment<FragmentDoctorQnaListBinding, DoctorQnaListViewModel>(), FabClickInterface {
    override val sendAmplitudeEventVisible: (() -> Unit)? = { EventTracker.shared.sendViewDoctorQnaList() }

    override fun fabClick() {
        EventTracker.shared.sendClickDoctorQnaListFloatingButton()
        this.context?.let { RedirectHelper.goStartQnaWrite(it) }
    }

    override fun bindViews() {
        super.bindViews()
        // This subscription lasts until DESTROY, so it can outlive the view. The isAdded check in
        // setEmptyViewVisibility covers emissions that arrive in that gap.
        viewModel?.emptyState
            ?.asObservable()
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY))
            ?.subscribe {
                setEmptyViewVisibility(it)
            }

        // Tied to DESTROY_VIEW because the filter container belongs to the view's binding. Each
        // selection replaces the view model's whole filter list.
        binding?.filterContainer?.filterChanged
            ?.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.subscribe { selectedFilters ->
                viewModel?.selectedFilters = selectedFilters
            }
    }

    override fun setupView(view: View) {
        super.setupView(view)
        // The available filters are set before the selected ones. A null view model leaves both
        // lists empty.
        binding?.filterContainer?.filters = (viewModel?.getFilters() ?: listOf())
        binding?.filterContainer?.selectedFilters = (viewModel?.selectedFilters ?: listOf())
    }

    private fun setEmptyViewVisibility(isVisible: Boolean) {
        // Skips the change while the fragment is not added to an activity.
        if (isAdded) {
            binding?.emptyView?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDoctorQnaListBinding = FragmentDoctorQnaListBinding.inflate(inflater)
    override fun createViewModel(): DoctorQnaListViewModel = DoctorQnaListViewModel()
}
