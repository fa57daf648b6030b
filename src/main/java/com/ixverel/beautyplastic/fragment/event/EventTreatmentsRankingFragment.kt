/*
 * Shows the event treatment ranking list, keeping the empty view and the scroll-top control in
 * sync with the data, and attaching a tooltip popup to text items. Incoming scheme strings are
 * pushed into a subject and combined with the view model's categories. A category is selected only
 * once both a non-empty scheme and a category emission exist. After selecting, the subject is
 * reset so later category updates do not reapply the same scheme.
 */
package com.ixverel.beautyplastic.fragment.event

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.databinding.FragmentEventRankingTreatmentsBinding
import com.ixverel.beautyplastic.databinding.TooltipPadding18Binding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.fragment.DataListBindingFragment
import com.ixverel.beautyplastic.fragment.ScrollTopInterface
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.event.EventTreatmentsRankingViewModel
import com.trello.rxlifecycle.android.FragmentEvent
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * 시술 랭킹
 *
 */
class EventTreatmentsRankingFragment : DataListBindingFragment<FragmentEventRankingTreatmentsBinding, EventTreatmentsRankingViewModel>(), SchemeReceivable, ScrollTopInterface {

    /**
     * Replays its latest value, so a scheme received before bindViews subscribes is still
     * delivered; an empty string means no pending move.
     */
    private val moveToPage : BehaviorSubject<String> by lazy { BehaviorSubject.create<String>() }

    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        EventTracker.shared.sendViewEventRankingList()
    }

    companion object {
        @JvmStatic
        fun newInstance() : EventTreatmentsRankingFragment {
            val fragment = EventTreatmentsRankingFragment()

            val args = Bundle()

            fragment.arguments = args

            return fragment
        }
    }

    override fun createViewModel(): EventTreatmentsRankingViewModel {
        return EventTreatmentsRankingViewModel()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentEventRankingTreatmentsBinding {
        return FragmentEventRankingTreatmentsBinding.inflate(inflater, container, false)
    }

    override fun bindViews() {
        super.bindViews()

        viewModel?.subscribeUpdate()

        viewModel?.dataChanged?.asObservable()
            ?.compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            ?.filter { it }
            ?.subscribe {
                // Both follow the list. A non-empty list shows the scroll-top control and hides
                // the empty view, and an empty or null list does the opposite.
                scrollTopInterface?.scrollTopVisibility(!viewModel?.dataList.isNullOrEmpty())
                binding?.emptyView?.visibility = if(viewModel?.dataList.isNullOrEmpty() ) View.VISIBLE else View.GONE
            }

        //URI 정보로 페이지 이동하는 로직
        val moveObservable = moveToPage.asObservable().filter{ it.isNotEmpty() }
        val categoryObservable = viewModel?.categories?.asObservable()

        // combineLatest emits only after both sources have emitted once. Every later category
        // emission re-runs the lookup with the last scheme, so a null or empty id is filtered out
        // before selection.
        Observable.combineLatest(moveObservable, categoryObservable){ first, _ ->
            viewModel?.getCategoryIdByScheme(scheme = first)
        }
            .filter{ !(it ).isNullOrEmpty() }
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe{
                viewModel?.selectCategoryById(id = it)
                // The empty string is dropped by the isNotEmpty filter, so the pending scheme is
                // consumed once and new category lists no longer trigger a reselection.
                moveToPage.onNext("")
            }
    }


    /**
     * 상태 업데이트시간 툴팁 표시
     */
    override fun customBinding(list: List<Model?>) {
        super.customBinding(list)

        // Only ContentText items get the handler. Each click inflates a new focusable popup,
        // shifted upward by 100 dp from the anchor's bottom edge.
        val list2 = list.filter { it is ContentText }

        // 시간 정보 툴팁
        for (content in list2) {
            (content as? ContentText)?.clickHandler = {view: View ->
                val binding = TooltipPadding18Binding.inflate(requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                binding.tooltipImage.setImageDrawable(ContextCompat.getDrawable(Global.appContext, R.drawable.tooltip_treatments_rank_update_text))
                val popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popupWindow.showAsDropDown(view, 0, -dpToPx(100))
            }
        }
    }

    /**
     * Schemes not matching main or detail event/treatments/ranking return without emitting, so
     * only ranking links reach the category selection.
     */
    override fun receiveScheme(scheme: String) {
        Uri.parse(scheme).let { uri ->
            if(checkReceiveScheme(uri, "main", "event", "treatments", "ranking").not() &&
                checkReceiveScheme(uri, "detail", "event", "treatments", "ranking").not()) return
        }
        moveToPage.onNext(scheme)
    }
}
