package app.ui

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter

/**
 * 목록을 끝없이 반복해서 보여주는 어댑터입니다.
 * 어댑터 위치는 실제 목록 크기로 나눈 나머지로 변환됩니다.
 */
abstract class InfinitePagerAdapter : ModelRecyclerAdapter() {
    /**
     * The count is always Int.MAX_VALUE, so the list can be scrolled almost endlessly in both
     * directions once it starts at getStartPosition.
     */
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onCurrentListChanged(previousList: List<Model>, currentList: List<Model>) {
        super.onCurrentListChanged(previousList, currentList)
        if (previousList != currentList) {
            // The item count never changes, so the view has to be refreshed in full whenever the
            // list changes.
            notifyDataSetChanged()
        }
    }

    fun toRealPosition(position: Int): Int {
        // This throws ArithmeticException when the list is empty, which is why getItem checks for
        // that first.
        return position % realItemCount
    }

    /**
     * 전체 범위의 중간에서 첫 번째 아이템과 정렬된 시작 위치를 반환합니다.
     */
    fun getStartPosition(): Int {
        val base = itemCount / 2
        if (realItemCount == 0) {
            return 0
        } else {
            // This rounds down to a multiple of the real count so the start shows item 0. For
            // example, a base of 1073741823 with 10 items gives 1073741820.
            return base - base % realItemCount
        }
    }

    public override fun getItem(position: Int): Model? {
        if (currentList.isEmpty()) {
            return null
        } else {
            return super.getItem(toRealPosition(position))
        }
    }

    val realItemCount: Int
        get() {
            return currentList.size
        }
}
