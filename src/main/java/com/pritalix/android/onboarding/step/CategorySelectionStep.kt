/*
 * Draws the category-picking onboarding step inside a caller's column: a heading, a tab switch, a
 * scrolling two-per-row grid of survey buttons and a bottom area with next and optional skip
 * buttons. Every value shown is read from OnboardingUiState, and every tap is sent out as an
 * OnboardingAction through onIntent, so selections live outside this function. The visible list
 * follows selectedTab, and each button's order badge comes from where its id sits in
 * selectedCategoryIds. One remembered LazyListState is shared by the LazyColumn and the scroll
 * indicator.
 */
package com.pritalix.android.onboarding.step

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.badge.ButtonDefaultText
import app.onboarding.OnboardingUiState
import app.onboarding.component.SwitchTab
import app.onboarding.component.rememberCustomScrollConnectionState
import app.onboarding.component.skipButton
import app.onboarding.component.SurveyButton
import app.onboarding.component.ScrollIndicator

import com.pritalix.bds.block.variable.ButtonDefault
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.pritalix.presentation.model.onboarding.OnboardingTab
import com.pritalix.presentation.viewmodel.onboarding.OnboardingAction

/**
 * Declared on ColumnScope so the root Column below can use weight(1f) and take the height the
 * caller's column leaves over.
 */
@Composable
fun ColumnScope.CategorySelectionStep(
    state: OnboardingUiState,
    onIntent: (OnboardingAction) -> Unit
) {
    val listState = rememberLazyListState()
    // Built from the same listState handed to the LazyColumn, so the indicator follows that exact
    // list.
    val scrollState = rememberCustomScrollConnectionState(listState)
    
    Column(
        modifier = Modifier
            .weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "고민 중인 성형/시술을\n고민되는 순서대로 선택해주세요",
            modifier = Modifier.padding(horizontal = 18.dp),
            color = SemanticColorToken.Content.Neutral.default,
            style = BdsTypography.headingMDefault,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "성형/시술 각각 2개까지 선택할 수 있어요",
            modifier = Modifier.padding(horizontal = 18.dp),
            color = SemanticColorToken.Content.Primary.default,
            style = BdsTypography.bodyMDefault
        )
        Spacer(modifier = Modifier.height(8.dp))
        SwitchTab(
            selectedTab = state.selectedTab,
            onTabSelected = { onIntent(OnboardingAction.SelectTab(it)) },
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp, start = 18.dp, end = 18.dp)
        )

        // The weighted Box takes the height between the tab switch and the bottom buttons, so the
        // list scrolls there and the buttons stay visible; ScrollIndicator comes after the list,
        // so it is drawn over it.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // Any tab other than SURGERY shows the treatments list.
            val categories = if (state.selectedTab == OnboardingTab.SURGERY) {
                state.surgery
            } else {
                state.treatments
            }

            // Five categories give rows of 2, 2 and 1. Each row is keyed by its first item's id,
            // so those ids must be unique for the keys to be unique.
            LazyColumn(
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = {
                    // Two categories per row
                    val rows = categories.chunked(2)
                    items(
                        count = rows.size,
                        key = { index ->
                            rows[index].first().id
                        },
                        contentType = { null }
                    ) { rowIndex ->
                        val row = rows[rowIndex]

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 18.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            row.forEach { item ->
                                // 1-based selection order; null when the item is not selected
                                val index = state.selectedCategoryIds.indexOf(item.id)
                                // With selectedCategoryIds = [7, 3], item 3 gets number 2 and item
                                // 9 gets null, so the badge shows the order of selection.
                                val selectedIndex = if (index >= 0) index + 1 else null

                                // The click only sends ToggleCategory. The badge number changes
                                // when new state with an updated selectedCategoryIds arrives.
                                SurveyButton(
                                    title = item.title,
                                    subtitle = item.subtitle,
                                    number = selectedIndex,
                                    modifier = Modifier.weight(1f),
                                    onClick = { onIntent(OnboardingAction.ToggleCategory(item.id)) }
                                )
                            }

                            // An odd last row gets an empty weighted Box, so its single button
                            // keeps half the width instead of stretching across the row.
                            if (row.size < 2) {
                                Box(
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }
                    }
                }
            )
            ScrollIndicator(state = scrollState)
        }
        Spacer(modifier = Modifier.height(10.dp))
        // navigationBarsPadding keeps the buttons above the system navigation bar.
        Column(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The DISABLED color and the check in onClick both follow hasSelectedCategories, so a
            // button that looks disabled also sends no ClickNext.
            ButtonDefaultText(
                type = ButtonDefault.Type.FILL,
                size = ButtonDefault.Size.LARGE,
                color = if (state.hasSelectedCategories) {
                    ButtonRule.ColorSet.NEUTRAL_DEFAULT
                } else {
                    ButtonRule.ColorSet.DISABLED
                },
                onClick = { if (state.hasSelectedCategories) onIntent(OnboardingAction.ClickNext) },
                text = "다음으로",
            )
            // The skip button is left out of the layout entirely unless isSkipEnabled is true.
            if (state.isSkipEnabled) {
                skipButton(
                    onClick = { onIntent(OnboardingAction.SkipCategory) }
                )
            }
        }
    }
}
