/*
 * Shows a region filter as a flexbox of tag buttons plus an "all" button, and keeps the buttons
 * and the filter's selectedRegions in step. bindByModel stores the filter, adds one tag per region
 * except the "all" entry, and sets up the "all" button. Tapping a tag adds or removes its category
 * directly in the shared filter. isAllSelected decides the "all" button's state by comparing the
 * number of selected regions with the region count minus one. Since bindByModel only appends tags,
 * clearSubscriptions must empty the flexbox before the holder is bound again.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderReviewRegionFilterBinding
import com.ixverel.beautyplastic.model.content.Category
import com.ixverel.beautyplastic.model.content.filter.RegionFilter
import com.ixverel.beautyplastic.view.custom.TagButtonView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ReviewRegionFilterViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderReviewRegionFilterBinding, RegionFilter>(itemView) {

    /**
     * Set in bindByModel and read by the tag click listeners when they fire, so clicks before
     * binding change only the button look, not the model.
     */
    private var regionFilter: RegionFilter ?=null

    private val allRegionButton by lazy { binding.allCategoryButton }
    private val flexBoxLayout by lazy { binding.flexbox }


    init {
        // The label is set once here because the "all" button is kept across rebinds, while the
        // tags are rebuilt each time.
        allRegionButton.labelView?.setText(R.string.category_region_all)
    }

    /**
     * 지역 필터링버튼을 만드는 함수
     */
    private fun addTagToFlexBox(category: Category){
        // 전체 카테고리
        if(category.id == RegionFilter.REGION_ALL_ID) return

        // tag button 만들기
        val button = TagButtonView(Global.appContext).apply {
            labelView?.text = category.name

            setOnClickListener {

                // 현재 선택중이면 제거, 아닐시에는 추가
                val isNowSelected = this@ReviewRegionFilterViewHolder.regionFilter?.isSelected(category) == true

                // Removing any single region means the set is no longer complete, so the "all"
                // button is always switched off here.
                if(isNowSelected){
                    this@ReviewRegionFilterViewHolder.regionFilter?.deselect(category)
                    // 전체 버튼 토글
                    toggleButton(allRegionButton, false)
                }else{
                    // The category is added straight to the shared filter's list, and the
                    // full-selection check below then sees it.
                    this@ReviewRegionFilterViewHolder.regionFilter?.selectedRegions?.add(category)

                    // 전체 선택된 경우, 전체 버튼 on
                    if(this@ReviewRegionFilterViewHolder.isAllSelected(this@ReviewRegionFilterViewHolder.regionFilter)){
                        toggleButton(allRegionButton, true)
                    }
                }

                // 해당 버튼 토글
                toggleButton(this, isNowSelected.not())
            }
        }

        flexBoxLayout.addView(button)
        // The initial look follows the filter; with no filter yet, the tag starts off.
        toggleButton(button, this.regionFilter?.isSelected(category) ?: false)
    }

    /**
     * 전체 선택되어있는지 확인
     */
    private fun isAllSelected(regionFilter: RegionFilter?): Boolean{
        // A missing filter or missing selection list gives Int.MIN_VALUE, so the check below
        // always fails for it.
        val currentRegionAllSize = regionFilter?.selectedRegions?.size ?: Int.MIN_VALUE
        val regionAllSize = regionFilter?.regions?.size ?: 0

        // The regions list includes the "all" entry, so five regions with four selected gives 4 >=
        // 4, which is true; an empty selection with no regions gives 0 >= -1, which is also true.
        return currentRegionAllSize >= regionAllSize-1  //  '전체' 타입 빼고
    }


    /**
     * 버튼 토글
     */
    private fun toggleButton(button: TagButtonView, on:Boolean){
        button.applySelected(on)
    }


    override fun clearSubscriptions() {
        // This resets a state left over from the previous binding, because bindByModel only ever
        // switches the button on.
        allRegionButton.applySelected(false)
        flexBoxLayout.removeAllViews()
    }

    override fun bindByModel(data: RegionFilter) {
        this.regionFilter = data

        // 플렉스박스에다가 지역명을 독립적으로 뿌려주기
        data.regions?.forEach {
            addTagToFlexBox(it)
        }

        // 전체 선택 여부 확인
        if(isAllSelected(data)){
            toggleButton(allRegionButton, true)
        }

        // '전체' 버튼
        allRegionButton.setOnClickListener {
            // The decision is read from the model, not from how the button currently looks.
            val isAllSelected = isAllSelected(data)

            // '전체' 버튼의 상태를 최신화
            toggleButton(allRegionButton, isAllSelected.not())

            // 우리가 등록한 지역 모두 선택 하거나 선택 취소.
            if(isAllSelected){  // 전체 선택된 상태유무를 기반으로 추가 or 제거
                // All selections are cleared, and then every TagButtonView child in the flexbox is
                // switched off.
                data.selectedRegions?.clear()
                (0 until flexBoxLayout.childCount).asSequence()
                    .mapNotNull {
                        flexBoxLayout.getChildAt(it) as? TagButtonView }
                    .forEach { button ->
                        toggleButton(button, false)
                    }
            }
            else{
                data.regions?.apply {
                    // Only categories that are unselected and not the "all" entry are added, so
                    // this step adds no duplicates; every tag is then switched on.
                    data.selectedRegions?.addAll(
                        this.filter { category ->
                            data.isSelected(category).not() && category.id != RegionFilter.REGION_ALL_ID })
                }
                (0 until flexBoxLayout.childCount).asSequence()
                    .mapNotNull { flexBoxLayout.getChildAt(it) as? TagButtonView }
                    .forEach {  button ->
                        toggleButton(button, true)
                    }
            }
        }
    }

    override fun createBinding(itemView: View): ViewholderReviewRegionFilterBinding {
        return ViewholderReviewRegionFilterBinding.bind(itemView)
    }

}
