package com.ixverel.beautyplastic.fragment.prepaymentevent

import android.graphics.Rect
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import ui.dpIntToPx
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class PrepaymentEventWriteReviewFragment : BasePrepaymentEventWriteReviewFragment() {

    /**
     * A single instance is kept, so the registered callback is always this same object.
     */
    private val backPressedCallback = BackPressedCallback()

    /**
     * The callback is enabled when created. While it is registered, back presses go to
     * checkRewardPopupBeforeBack instead of the default back handling.
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            checkRewardPopupBeforeBack()
        }
    }

    override fun bindViews() {
        super.bindViews()

        //onBackPressed
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    private class SearchDoctorAdapter : ModelRecyclerAdapter() {
        /**
         * Every assignment calls notifyDataSetChanged, even when the new list equals the old one.
         */
        var items: List<Any> by ObservableListProperty(emptyList(), this)

        private class ObservableListProperty(
            initialValue: List<Any>,
            private val adapter: SearchDoctorAdapter
        ) : ObservableProperty<List<Any>>(initialValue) {

            override fun afterChange(
                property: KProperty<*>,
                oldValue: List<Any>,
                newValue: List<Any>
            ) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private class BottomSpacingDecoration(private val adapter: SearchDoctorAdapter) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val itemCount = adapter.itemCount
            val itemPosition = parent.getChildLayoutPosition(view)

            // Adds a 1dp gap below every item except the last. For example, with 3 items,
            // positions 0 and 1 get 1dp and position 2 gets 0.
            outRect.bottom = if(itemPosition != itemCount - 1) dpIntToPx(1) else 0
        }
    }

    private fun checkRewardPopupBeforeBack() {

    }
}
