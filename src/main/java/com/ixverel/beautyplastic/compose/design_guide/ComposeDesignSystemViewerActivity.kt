/*
 * Renders a design-system viewer screen that lets the user browse UI components in three levels
 * (type list, then that type's components, then one component) or find them with a text search.
 * Every piece of navigation and search state lives in the view model and is read and written
 * directly by the composables here. renderComponentDesign picks which list to build from that
 * state, and back() unwinds it one level per call. Each component entry is a pair whose first part
 * is invoked to draw the component and whose second part is its display name.
 */
package com.ixverel.beautyplastic.compose.design_guide

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import block.DividerHorizontalComponent
import app.badge.NavigationBarComponent
import com.pritalix.bds.block.variable.NavigationBar
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import app.resources3.DrawableRes
import kotlin.reflect.KClass
import app.resources2.ResourcePrimary

/**
 * Navigation state is kept in the view model, so recreating the activity does not reset which list
 * is showing.
 */
class ComposeDesignSystemViewerActivity : BaseComposeActivity<ComposeDesignSystemViewerViewModel>() {
    override fun viewModelClass(): KClass<ComposeDesignSystemViewerViewModel> =
        ComposeDesignSystemViewerViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer { ComposeDesignSystemViewerViewModel() }
    }

    @Composable
    override fun ComposeContent(insetPadding: Int) {
        Column(Modifier.fillMaxSize()) {
            val searchActive = viewModel?.isSearching?.value == true
            if (searchActive) {
                val query = viewModel?.searchText?.value ?: ""
                renderSearchInput(query)
            } else {
                renderNavigationBar()
            }
            DividerHorizontalComponent()
            renderComponentDesign()
        }
        OldScreenSideEffect(viewModel) {}
    }

    /**
     * Routing finish() through back() means any finish request only steps back one level, and the
     * activity closes only when back() reaches the top level and calls super.finish().
     */
    override fun finish() {
        back()
    }

    /**
     * 컴포넌트 목록 렌더링
     * - 검색 모드: 검색 결과 목록
     * - 일반 모드: 타입 목록 → 타입별 컴포넌트 목록 → 선택된 컴포넌트
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun renderComponentDesign() {
        // The two scroll states are remembered here and not inside the branches, so each list
        // keeps its own scroll position when the user toggles search mode on and off.
        val mainState = rememberLazyListState()
        val searchState = rememberLazyListState()
        // When viewModel is null both lists are empty, so the screen shows only headers or
        // nothing.
        val componentTypes = viewModel?.allTypes?.toList() ?: emptyList()
        val activeList = viewModel?.allComponents?.toList() ?: emptyList()
        val showSearch = viewModel?.isSearching?.value == true
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            if (showSearch) {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = searchState) {
                    // 최소 글자수 미만 입력 시 아무것도 표시하지 않음
                    val queryLength = viewModel?.searchText?.value?.length ?: 0
                    // With minQueryLength at 2, typing "a" shows no rows and typing "ab" shows the
                    // matches.
                    if (queryLength >= minQueryLength) {
                        // A chosen search result replaces the result list with a sticky header and
                        // the component itself, drawn as a single item.
                        if (viewModel?.selectedSearchComponent?.value != null) {
                            stickyHeader {
                                Column(
                                    modifier = Modifier.background(Color.White)
                                ) {
                                    Button(onClick = { viewModel?.selectedSearchComponent?.value = null }) {
                                    }

                                    renderName(viewModel?.selectedSearchComponent?.value?.second)
                                }
                            }
                            items(1) { viewModel?.selectedSearchComponent?.value?.first?.invoke() }
                        } else {
                            // Matching is a case-insensitive substring test, so the query "bu"
                            // matches a component named "Button". If the search text is null, the
                            // return ends the list builder and no rows are added.
                            val filtered = activeList.filter {
                                it.second.lowercase()
                                    .contains(viewModel?.searchText?.value?.lowercase() ?: return@LazyColumn)
                            }
                            items(filtered.size) { index ->
                                val item = filtered[index]
                                // Selecting a result stores the whole pair, which switches the
                                // next composition into the single-component branch above.
                                renderNameButton(item.second) { viewModel?.selectedSearchComponent?.value = item }
                            }
                        }
                    }
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = mainState) {
                    // The branches are checked from the deepest level up, so a selected component
                    // wins over a selected type.
                    if (viewModel?.currentComponent?.value != null) {
                        stickyHeader { renderName(viewModel?.currentComponent?.value?.second) }
                        items(1) { viewModel?.currentComponent?.value?.first?.invoke() }
                    } else if (viewModel?.componentType?.value != null) {
                        stickyHeader { renderName("${viewModel?.componentType?.value?.name} COMPONENTS") }
                        items(viewModel?.componentType?.value?.components?.size ?: 0) { index ->
                            val item = viewModel?.componentType?.value?.components?.get(index)
                            // A missing entry shows an empty name, and clicking it sets
                            // currentComponent to null, which keeps this type list showing.
                            renderNameButton(item?.second ?: "") { viewModel?.currentComponent?.value = item }
                        }
                    } else {
                        // At the top level each row is one component type, and clicking it stores
                        // that type so the next composition lists its components.
                        items(componentTypes.size) { index ->
                            val componentType = componentTypes[index]
                            renderNameButton("${componentType.name} COMPONENTS") {
                                viewModel?.componentType?.value = componentTypes[index]
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 검색 입력 필드
     * - FocusRequester: 포커스 제어
     * - LaunchedEffect: 검색 모드 진입 시 자동 포커스
     * - 앞쪽 아이콘 클릭 시 뒤로 가기 처리
     */
    @Composable
    fun renderSearchInput(searchQuery: String?) {
        // The requester is remembered so the same instance stays attached to the text field across
        // recompositions.
        val focusRequester = remember { FocusRequester() }
        OutlinedTextField(
            value = searchQuery ?: "",
            onValueChange = { newQuery ->
                viewModel?.searchText?.value = newQuery
                viewModel?.selectedSearchComponent?.value = null
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            placeholder = { Text("컴포넌트 찾기 (${minQueryLength}자이상 입력)") },
            leadingIcon = {
                Icon(
                    painter = painterResource(DrawableRes.icon_back),
                    contentDescription = null,
                    modifier = Modifier.clickable { back() },
                )
            },
        )
        // The Unit key runs this once each time the field enters composition, which happens
        // whenever search mode is switched on.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    /**
     * 뒤로 가기 처리
     * - 검색 중: 검색 모드 종료
     * - 선택된 컴포넌트: 목록으로 복귀
     * - 타입 목록: 타입 선택으로 복귀
     * - 타입 선택: 화면 종료
     */
    private fun back() {
        // The checks go from most specific to least: leaving search first, then closing the open
        // component, then leaving the type list, and finishing only at the type selection screen.
        if (viewModel?.isSearching?.value == true) {
            // All three search values are reset together, so the next search starts with an empty
            // query and no selected result.
            viewModel?.searchText?.value = ""
            viewModel?.isSearching?.value = false
            viewModel?.selectedSearchComponent?.value = null
            return
        }
        if (viewModel?.currentComponent?.value != null) {
            viewModel?.currentComponent?.value = null
            return
        }
        if (viewModel?.componentType?.value == null) {
            // super.finish() is called here because this class's own finish() calls back(), and
            // calling it instead would just call back() again.
            super.finish()
            return
        }
        // Reached only when a type is selected and no component is open, so this returns to the
        // type list.
        viewModel?.componentType?.value = null
    }

    /**
     * 목록 상단 제목 렌더링
     */
    @Composable
    fun renderName(name: String?) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        ) {
            // A null name is inserted into the template as the text "null".
            Text(
                text = "\u005B $name \u005D",
                modifier = Modifier.padding(8.dp),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    /**
     * 이름을 표시하는 버튼 렌더링
     */
    @Composable
    fun renderNameButton(name: String?, onClick: () -> Unit) {
        Button(onClick, modifier = Modifier.height(36.dp)) {
            Text(
                text = name.toString(),
                fontSize = 14.sp,
            )
        }
    }

    /**
     * 네비게이션 바 렌더링
     */
    @Composable
    fun renderNavigationBar() {
        // The back arrow shares back() with the search field's leading icon, and the single
        // trailing button switches on search mode.
        NavigationBarComponent(
            title = "디자인 시스템 뷰어",
            modifier = Modifier.statusBarsPadding(),
            onBack = ::back,
            trailing = NavigationBar.Trailing.Buttons(
                listOf(
                    NavigationBar.Button(
                        icon = ResourcePrimary.primaryY_02,
                        onClick = { viewModel?.isSearching?.value = true },
                    ),
                ),
            ),
        )
    }

    /**
     * Used both as the minimum query length for showing results and in the search field's
     * placeholder text.
     */
    private val minQueryLength = 2

}
