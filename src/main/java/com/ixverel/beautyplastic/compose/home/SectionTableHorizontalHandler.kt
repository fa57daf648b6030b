/*
 * Installs click handlers on a horizontal section based on its type. In tab strips, a click
 * selects the item in the category cluster view model and logs event-category clicks. In scrolling
 * tables, "more" cells go to a scheme list or to their earlier handler, and other cells gain
 * tracking. Tracking always runs after the selection or navigation step. bind just calls setup.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import app.core.ModelBinder
import com.pritalix.android.ui.navigation.Navigator
import com.ixverel.beautyplastic.model.content.etc.ContentMore
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.event.EventCategory
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.ixverel.beautyplastic.viewmodel.home.CategoryClusterViewModel
import navigation.navigate

/**
 * SectionTableHorizontal (수평 스크롤 섹션 테이블) 런타임 핸들러
 *
 * SECTION_TABLE_HORIZONTAL:
 * - "더보기" 타입: 더보기 스킴이면 navigate()로 목록 화면 이동, 아니면 기존 handler + 섹션 트래킹
 * - 컨텐츠 타입: 기존 handler + 아이템 트래킹
 *
 * SECTION_TAB_HORIZONTAL:
 * - selectItemInSection() 호출
 * - 이벤트 카테고리 트래킹
 */
class SectionTableHorizontalHandler : ModelBinder<SectionTableHorizontal> {

    override fun bind(
        data: SectionTableHorizontal,
        context: Context,
        viewModel: ActionViewModel
    ) {
        setup(data, viewModel)
    }

    override fun setup(data: SectionTableHorizontal, viewModel: ActionViewModel) {
        // Any detailHandler that the inherited setup sets on items survives only for table items,
        // which capture it; tab items discard it.
        super.setup(data, viewModel)

        when (data.type) {
            // Section types other than these two are left untouched.
            SectionTableHorizontal.ModelType.SECTION_TAB_HORIZONTAL.value -> {
                // 서브 탭 아이템 핸들러
                data.items.forEach { item ->
                    item.detailHandler = handler@{
                        val cluster = viewModel as? CategoryClusterViewModel
                        // Selection uses the captured item, while the section lookup below uses
                        // the clicked model that is passed in.
                        cluster?.selectItemInSection(item)

                        if (item is EventCategory) {
                            // If no section contains the clicked model, the handler stops here
                            // without logging, after the selection above has already happened. A
                            // null name is logged as an empty string.
                            val sectionInfo = cluster?.findSectionContaining(it)
                                ?: return@handler

                            val sectionTitle = cluster.getSectionTitle(sectionInfo)
                            EventTracker.logEventCategoryClick(sectionTitle, item.name ?: "")
                        }
                    }
                }
            }

            SectionTableHorizontal.ModelType.SECTION_TABLE_HORIZONTAL.value -> {
                // 일반 수평 스크롤 핸들러
                data.items.forEach { item ->
                    if (item is ContentMore) {
                        val originalHandler = item.detailHandler
                        item.detailHandler = handler@{
                            // 더보기 스킴이면 목록 화면으로 이동, 아니면 기존 핸들러 호출
                            val scheme = CategoryClusterViewModel.MoreScheme.fromScheme(it.scheme)

                            // A non-null result means a known more scheme: the list screen opens
                            // and the earlier handler is skipped.
                            if (scheme != null) {
                                val cluster = (viewModel as? CategoryClusterViewModel)
                                val sectionTitle = cluster?.getMoreTitle(scheme)

                                viewModel.navigate {
                                    Navigator.goSchemeList(this, it.scheme, sectionTitle)
                                }
                            } else {
                                originalHandler?.invoke(it)
                            }

                            // The more-click is logged after either branch, but only with
                            // CategoryClusterViewModel and only when the model's section is found.
                            if (viewModel is CategoryClusterViewModel) {
                                val sectionInfo = viewModel.findSectionContaining(it)
                                    ?: return@handler

                                val sectionTitle = viewModel.getSectionTitle(sectionInfo)
                                EventTracker.logSectionMoreClick(sectionTitle)
                            }
                        }
                    } else {
                        val originalHandler = item.detailHandler
                        // Ordinary cells run their earlier handler first and are then passed to
                        // trackModelView.
                        item.detailHandler = {
                            originalHandler?.invoke(it)
                            trackModelView(it, viewModel)
                        }
                    }
                }
            }
        }
    }
}
