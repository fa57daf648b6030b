/*
 * Keeps the attribute filter state: the rows, the selected tokens per attribute and the disabled
 * tokens. Each replacement of that state goes to onStateChange through the state setter.
 * onFirstPageResponse loads the rows at most once through fetchAttributes. onSelectionChange
 * checks a change, updates the state and delays onApply by 400 ms. lastAppliedSelected holds the
 * selection last handed to onApply, and buildQueryString is built from it. pendingJob is the
 * shared debounce handle, and onPendingChange reports when it starts or ends.
 */
package com.ixverel.beautyplastic.viewmodel.search.attribute

import com.ixverel.beautyplastic.model.content.category.CategoryAttribute
import com.ixverel.beautyplastic.model.content.category.CategoryAttributeGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * AttributeFilterController — 维护属性筛选的行、选中与禁用状态。
 *
 * - 状态变化通过 onStateChange 回调通知；
 * - 选中变化后 debounce 400ms 再调用 onApply()，期间通过 onPendingChange 同步待发状态；
 * - 新选中的 chip 通过 onChipSelected 通知。
 */
class AttributeFilterController(
    private val scope: CoroutineScope,
    private val fetchAttributes: suspend (categoryId: String) -> Result<List<CategoryAttribute>>,
    private val onApply: () -> Unit,
    private val onStateChange: (AttributeFilterUiState) -> Unit,
    private val onPendingChange: (isPending: Boolean) -> Unit = {},
    private val onChipSelected: (row: AttributeFilterRow, chip: AttributeFilterChip) -> Unit = { _, _ -> },
) {
    private var state: AttributeFilterUiState = AttributeFilterUiState()
        set(value) {
            field = value
            onStateChange(value)
        }

    // Set before the category and total checks, so even a skipped fetch counts as handled and no
    // later response can trigger one.
    private var firstPageHandled: Boolean = false
    // Holds the last applied selection, or the one synced by cancelling, so that changes which add
    // nothing new schedule no job.
    private var lastAppliedSelected: Map<Int, Set<String>> = emptyMap()
    private var pendingJob: Job? = null

    /**
     * 根据当前行与已应用的选中项生成查询串。
     */
    fun buildQueryString(): String? =
        joinSelectedLabels(state.rows, lastAppliedSelected)

    /**
     * 取消待发的 debounce（没有待发任务时不做任何事），并把已应用态同步为当前选中态。
     */
    fun cancelPendingSelection() {
        val job = pendingJob ?: return
        job.cancel()
        pendingJob = null
        // The current selection is marked as applied without calling onApply, so a later change
        // back to it schedules no job.
        lastAppliedSelected = state.selected
        onPendingChange(false)
    }

    /**
     * 第一页返回后调用，用于决定是否拉取 category attributes。
     *
     * 触发条件：首次 + 未携带 attributes + 已选品类 + 总量 ≥ 10。
     */
    fun onFirstPageResponse(
        isFirstPage: Boolean,
        sentAttributes: Boolean,
        selectedCategoryId: String?,
        totalSize: Int?,
    ) {
        if (firstPageHandled) return
        if (!isFirstPage || sentAttributes) return
        firstPageHandled = true
        // For example, a null total counts as 0 and skips, a total of 9 skips and a total of 10
        // fetches.
        if (selectedCategoryId == null || (totalSize ?: 0) < 10) return
        scope.launch {
            // A failed fetch gives empty rows, which still replace the current rows.
            val rows = fetchAttributes(selectedCategoryId).getOrNull()
                ?.let { attributes -> listOf(CategoryAttributeGroup(attributes = attributes)).buildRows() }
                .orEmpty()
            // The state is read again after the suspending fetch, so selections made in the
            // meantime are kept.
            state = state.copy(rows = rows, disabled = computeDisabledOptions(rows, state.selected))
        }
    }

    /**
     * 用户在某一行里切换选中（多选/单选）。
     *
     * 短路条件：
     * - 该 attribute 的 disabled 集合 ∩ 新增选择 ≠ ∅（禁选项交叉）。
     * - 切换后全局已选总数 > 50。
     *
     * 通过后：
     * 1. 对每个新选中 chip 调 onChipSelected；
     * 2. 写入 state.selected + disabled；
     * 3. 取消旧 job，400ms 后 onApply()；与 lastAppliedSelected 相等时不触发新 job。
     */
    fun onSelectionChange(attributeId: Int, newSelection: Set<String>) {
        val attributeDisabledIds = state.disabled[attributeId].orEmpty()
        val existingIds = state.selected[attributeId].orEmpty()
        val addedIds = newSelection - existingIds
        // Only newly added tokens are checked, so a token that was already selected can stay
        // selected after it becomes disabled.
        if (addedIds.any { it in attributeDisabledIds }) return

        // An empty selection removes the key instead of storing an empty set, so the map can still
        // equal lastAppliedSelected.
        val nextSelected = if (newSelection.isEmpty()) {
            state.selected - attributeId
        } else {
            state.selected + (attributeId to newSelection)
        }
        if (nextSelected.countSelected() > 50) return

        val row = state.rows.firstOrNull { it.attributeId == attributeId }
        // An unknown attributeId still updates the selection; only the chip callbacks are skipped.
        if (row != null) {
            row.chips.filter { chip -> chip.token in addedIds }
                .forEach { chip -> onChipSelected(row, chip) }
        }

        state = state.copy(
            selected = nextSelected,
            disabled = computeDisabledOptions(state.rows, nextSelected),
        )
        // With hadPending, onPendingChange reports only real transitions: true when going from
        // idle to pending, and false when going from pending to idle.
        val hadPending = pendingJob != null
        pendingJob?.cancel()
        pendingJob = null

        // For example, the applied selection is {1:[a]} and the user adds b, then removes it
        // within 400 ms. The second call matches, cancels the job and reports not pending without
        // calling onApply.
        if (nextSelected == lastAppliedSelected) {
            if (hadPending) onPendingChange(false)
            return
        }

        pendingJob = scope.launch {
            delay(400.milliseconds)
            pendingJob = null
            // nextSelected is the selection captured when this job was scheduled.
            lastAppliedSelected = nextSelected
            onApply()
            onPendingChange(false)
        }
        if (!hadPending) onPendingChange(true)
    }
}
