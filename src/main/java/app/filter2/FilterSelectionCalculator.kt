package app.filter2

import app.filter4.FilterCategoryUiModel
import com.pritalix.android.ui.filter.model.FilterItemStatus

/**
 * 의존성 규칙을 적용하여 카테고리 선택 상태를 Map 조작으로 관리하는 계산기.
 *
 * 모든 메서드는 입력 Map을 변경하지 않고 새 MutableMap을 반환한다.
 * 의존성 적용은 bottom-up 순서로 수행하여 하위 카테고리 변경이 상위에 즉시 반영된다.
 */
class FilterSelectionCalculator {

    /**
     * 개별 항목 선택.
     * 선택 항목을 ACTIVE로 추가 후 부모 의존성을 재계산한다.
     */
    fun selectItem(
        itemId: String,
        currentSelected: Map<String, FilterItemStatus>,
        categoryTree: List<FilterCategoryUiModel>,
    ): Map<String, FilterItemStatus> {
        // The copy keeps the caller's map unchanged. Re-selecting a DEPENDED item sets it to
        // ACTIVE, and applyDependencies may turn it back.
        val newMap = currentSelected.toMutableMap()
        newMap[itemId] = FilterItemStatus.ACTIVE
        return applyDependencies(newMap, categoryTree)
    }

    /**
     * 개별 항목 선택 해제.
     * 항목 삭제 후 부모 chain 재계산 — 형제가 남아있으면 ACTIVE로 승격된다.
     */
    fun deselectItem(
        itemId: String,
        currentSelected: Map<String, FilterItemStatus>,
        categoryTree: List<FilterCategoryUiModel>,
    ): Map<String, FilterItemStatus> {
        val newMap = currentSelected.toMutableMap()
        newMap.remove(itemId)
        // 자식 항목도 선택 해제
        findCategoryNode(itemId, categoryTree)?.let { node ->
            removeDescendants(node, newMap)
        }
        // 삭제 후 부모 chain 재계산 (형제가 남으면 ACTIVE로 승격), 선택되지 않은 부모에서 중단
        var childId = itemId
        // Walks up the ancestors. Each ancestor still in the map is dropped because one child is
        // gone, and its remaining children are promoted to ACTIVE. Example: A{a1,a2} with
        // {A,a1,a2} and deselecting a1 gives {a2:ACTIVE}.
        while (true) {
            val parent = findParentNode(childId, categoryTree) ?: break
            if (!newMap.containsKey(parent.id)) break
            newMap.remove(parent.id)
            for (child in parent.children) {
                if (child.id != childId && newMap.containsKey(child.id)) {
                    newMap[child.id] = FilterItemStatus.ACTIVE
                }
            }
            childId = parent.id
        }
        return newMap
    }

    /**
     * 상위 항목(parent) toggle 선택/해제.
     * 선택: parent ACTIVE + 모든 자손 DEPENDED 추가.
     * 해제: parent 삭제 + 모든 자손 삭제 + 부모 chain 재계산.
     */
    fun toggleParent(
        parentId: String,
        currentSelected: Map<String, FilterItemStatus>,
        categoryTree: List<FilterCategoryUiModel>,
    ): Map<String, FilterItemStatus> {
        val newMap = currentSelected.toMutableMap()
        // An unknown id returns an unchanged copy.
        val node = findCategoryNode(parentId, categoryTree) ?: return newMap

        // Any key counts as selected, so toggling a DEPENDED node deselects it.
        if (newMap.containsKey(parentId)) {
            // 해제: parent + 모든 자손 삭제
            newMap.remove(parentId)
            removeDescendants(node, newMap)
            // 삭제 후 부모 chain 재계산 (형제가 남으면 ACTIVE로 승격), 선택되지 않은 부모에서 중단
            var childId = parentId
            while (true) {
                val parent = findParentNode(childId, categoryTree) ?: break
                if (!newMap.containsKey(parent.id)) break
                newMap.remove(parent.id)
                for (child in parent.children) {
                    if (child.id != childId && newMap.containsKey(child.id)) {
                        newMap[child.id] = FilterItemStatus.ACTIVE
                    }
                }
                childId = parent.id
            }
        } else {
            // 선택: parent ACTIVE + 모든 descendant를 직접 DEPENDED 마킹
            newMap[parentId] = FilterItemStatus.ACTIVE
            addDescendantsAsDepended(node, newMap)
            // applyDependencies can now complete ancestors. Example: if R's only child is A,
            // selecting A adds R as ACTIVE and turns A into DEPENDED.
            return applyDependencies(newMap, categoryTree)
        }
        return newMap
    }

    /**
     * 초기 선택 목록으로 Map을 생성한다.
     * 지정된 항목들을 ACTIVE로 설정하고 의존성을 적용한다.
     */
    fun initializeSelection(
        selectedIds: List<String>,
        categoryTree: List<FilterCategoryUiModel>,
    ): Map<String, FilterItemStatus> {
        // Duplicate ids collapse into one key.
        val newMap = buildMap<String, FilterItemStatus>(capacity = selectedIds.size) {
            selectedIds.forEach { id ->
                put(id, FilterItemStatus.ACTIVE)
                findCategoryNode(id, categoryTree)?.let { node ->
                    addDescendantsAsDepended(node, this)
                }
            }
        }
        // Dependency application only adds keys or changes statuses. Ids not found in the tree
        // stay ACTIVE.
        return applyDependencies(newMap.toMutableMap(), categoryTree)
    }

    // ---- 의존성 적용 (bottom-up) ----

    /**
     * bottom-up 순서로 DEPENDED 상태를 재계산한다.
     *
     * 모든 자식이 Map에 있는 노드는 없으면 ACTIVE로 추가되고,
     * 그 노드의 ACTIVE인 자식은 DEPENDED로 바뀐다.
     */
    private fun applyDependencies(
        selectedMap: MutableMap<String, FilterItemStatus>,
        categoryTree: List<FilterCategoryUiModel>,
    ): MutableMap<String, FilterItemStatus> {
        // bottom-up 순서로 모든 비-리프 노드의 DEPENDED 상태를 직접 계산
        updateDependedStatuses(selectedMap, categoryTree)
        return selectedMap
    }

    // ---- 트리 유틸리티 ----

    /** 트리에서 childId를 직접 자식으로 가진 부모 노드를 찾는다. */
    private fun findParentNode(
        childId: String,
        tree: List<FilterCategoryUiModel>,
    ): FilterCategoryUiModel? {
        // Depth-first search, so with duplicate ids the first occurrence in tree order wins.
        for (node in tree) {
            if (node.children.any { it.id == childId }) {
                return node
            }
            val found = findParentNode(childId, node.children)
            if (found != null) return found
        }
        return null
    }

    /** 노드의 자손(재귀) ID를 Map에서 삭제한다. */
    private fun removeDescendants(
        node: FilterCategoryUiModel,
        map: MutableMap<String, FilterItemStatus>,
    ) {
        for (child in node.children) {
            map.remove(child.id)
            removeDescendants(child, map)
        }
    }

    /** 노드의 자손(재귀)을 DEPENDED로 추가한다. */
    private fun addDescendantsAsDepended(
        node: FilterCategoryUiModel,
        map: MutableMap<String, FilterItemStatus>,
    ) {
        for (child in node.children) {
            map[child.id] = FilterItemStatus.DEPENDED
            addDescendantsAsDepended(child, map)
        }
    }

    /** 노드 ID로 FilterCategoryUiModel 트리를 재귀 탐색한다. */
    private fun findCategoryNode(
        id: String,
        tree: List<FilterCategoryUiModel>,
    ): FilterCategoryUiModel? {
        for (node in tree) {
            if (node.id == id) return node
            val found = findCategoryNode(id, node.children)
            if (found != null) return found
        }
        return null
    }

    companion object {

        /**
         * bottom-up 순서로 모든 항목의 DEPENDED 상태를 직접 계산한다.
         *
         * 모든 자식이 Map에 있으면 부모가 없을 때 ACTIVE로 추가하고,
         * ACTIVE인 자식을 DEPENDED로 변환한다.
         */
        private fun updateDependedStatuses(
            map: MutableMap<String, FilterItemStatus>,
            tree: List<FilterCategoryUiModel>,
        ) {
            // Children are processed before their node, so a node added here is already counted
            // for its parent. Example: R{A{a1,a2},B} with {a1,a2,B} adds A, then R. Only R ends
            // ACTIVE.
            for (node in tree) {
                // 자식 먼저 재귀적으로 처리 (bottom-up)
                updateDependedStatuses(map, node.children)
                // 현재 노드 처리 (모든 자식이 선택됨 → 부모 ACTIVE, 자식 DEPENDED)
                if (node.children.isNotEmpty()) {
                    // The empty-children guard matters here, because all() on an empty list is
                    // true and every leaf would otherwise be added as ACTIVE.
                    val allChildrenTracked = node.children.all { child ->
                        map.containsKey(child.id)
                    }
                    if (allChildrenTracked) {
                        // 부모가 부재이면 ACTIVE로 추가
                        if (!map.containsKey(node.id)) {
                            map[node.id] = FilterItemStatus.ACTIVE
                        }
                        // ACTIVE인 자식 → DEPENDED
                        for (child in node.children) {
                            // Children that are already DEPENDED are left as they are.
                            if (map[child.id] == FilterItemStatus.ACTIVE) {
                                map[child.id] = FilterItemStatus.DEPENDED
                            }
                        }
                    }
                }
            }
        }
    }
}
