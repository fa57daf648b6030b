/*
 * Declares the contract for a screen host that exposes its service type, title, selected category
 * and an options state flow. It also resolves filters and titles by scheme, selects categories,
 * sets and applies filters, and carries a pending callback and scroll positions.
 */
package com.ixverel.beautyplastic.viewmodel.event

import com.ixverel.beautyplastic.compose.filter.FilterType
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.view.dialog.FilterDataV6
import com.ixverel.beautyplastic.viewmodel.CategoryViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

interface CategoryFilterHost {
    val serviceType: AppServiceType.Type // 获取服务类型
    val title: String? // 获取标题
    fun setLoading(loading: Boolean) // 设置加载状态
    val selectedCategory: CategoryViewModel.UiState.SelectedCategories? // 获取当前选中的类别
    val options: StateFlow<EventUiState>
    fun getFiltersForScheme(scheme: String, currentSelected: List<FilterDataV6>): List<FilterDataV6> // 根据 scheme 获取相应的过滤器
    fun setFilters(filters: List<FilterDataV6>) // 设置过滤器
    fun getSchemeTitle(scheme: String): String? // 根据 scheme 获取标题
    fun selectCategory(category: CategoryViewModel.UiState.SelectedCategories) // 选择类别
    /**
     * The empty default body makes deselection optional, so a host that does not override it
     * ignores the call.
     */
    fun deselectCategory(categories: CategoryViewModel.UiState.SelectedCategories) {} // 取消选择类别
    fun applyFilters(filters: List<FilterType>) // 应用过滤器
    fun hasFilters(): Boolean // 检查是否有过滤器
    /**
     * Holds a nullable callback, and because it is a MutableStateFlow any holder of the host can
     * set or clear it.
     */
    val events: MutableStateFlow<(() -> Unit)?>
    val scrollToIndexEvent: MutableSharedFlow<Int> // 목록을 옮길 위치 (필터나 카테고리가 바뀌면 0)
}
