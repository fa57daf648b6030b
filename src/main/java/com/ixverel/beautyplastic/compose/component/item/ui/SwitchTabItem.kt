/*
 * Draws a rounded switch whose tabs split the row's width equally, with a rounded containerCommon1
 * indicator sliding under the selected label. SwitchTabItem carries each label and the text colors
 * it switches between. Each tab box writes its laid-out width into a remembered state list. The
 * indicator reads the selected entry, 4dp narrower than the tab, and customTabIndicatorOffset
 * animates its width and position toward the tab's center. Taps only call onTabClick, so the
 * caller owns selectedTab and must pass the new index back.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.zIndex
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.compose.component.unit.PreviewColumn
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiTypography

/**
 * Label plus the two text colors for the selected and unselected states; only the color changes
 * with selection, and the weight stays Bold.
 */
data class SwitchTabItem(
    val text: String,
    val selectedTextColor: Color,
    val unselectedTextColor: Color
)

/**
 * 切替タブコンポーネント
 * 
 * @param modifier Modifierオブジェクト
 * @param tabs タブリスト
 * @param selectedTab 選択されたタブのインデックス
 * @param onTabClick タブをクリックした時のコールバック
 */
@Composable
fun SwitchTabItemComponent(
    modifier: Modifier = Modifier,
    tabs: List<SwitchTabItem>,
    selectedTab: Int,
    onTabClick: (Int) -> Unit,
) {
    // 切替タブ高さ
    val tabHeight = 34.dp
    // インジケータ高さ
    val indicatorHeight = 4.dp
    // システムによるアンドロイドタブ最小幅制限を解除
    try {
        val minimumTabWidthField = Class.forName("androidx.compose.material3.TabRowKt")
            .getDeclaredField("ScrollableTabRowMinimumTabWidth")
        minimumTabWidthField.isAccessible = true
        minimumTabWidthField[Global.appContext] = 0.0f
    } catch (e: Exception) {
    }
    // 現在のCompositionLocalのdensityプロパティ値を取得
    val density = LocalDensity.current
    // インジケータ幅を保存するリスト
    val tabWidths = remember(tabs.size) {
        // The list is sized from tabs.size. Because remember is keyed on it, the list is rebuilt
        // whenever later compositions pass a different number of tabs.
        val widths = mutableStateListOf<Dp>()
        // Every entry starts at 0dp, so the indicator has no width until the tabs are laid out,
        // then animates out over 100ms.
        repeat(tabs.size) {
            widths.add(0.dp)
        }
        widths
    }
    /**
     * The row is 38dp tall (34 + 4) while tabs and indicator are 34dp. The vertically centered
     * indicator therefore keeps a 2dp gap above and below, matching the 2dp side gaps that come
     * from tab width minus 4dp. Example: in a 300dp row with two tabs, each tab is 150dp and the
     * indicator is 146dp. For the second tab the offset is (150 + 300 - 146) / 2 = 152, so the
     * indicator spans 152 to 298. selectedTab must lie in 0 until tabs.size.
     */
    TabRow(
        // 選択されたタブインデックス
        selectedTabIndex = selectedTab,
        // 画面表示高さ制限
        modifier = modifier
            .height(tabHeight + indicatorHeight)
            .background(
                // 背景色
                color = MaterialTheme.babiColorScheme.containerCommon3,
                // 形状
                shape = MaterialTheme.shapes.small
            ),
        // 背景色
        containerColor = Color.Transparent,
        indicator = {
            Box(
                modifier = Modifier.customTabIndicatorOffset(
                    // タブ位置プロパティ
                    currentTabPosition = it[selectedTab],
                    // インジケータ幅
                    width = tabWidths[selectedTab],
                    // インジケータ高さ
                    height = tabHeight
                )
            )
        },
        divider = {},
        tabs = {
            tabs.forEachIndexed { index, tab ->
                // 切替タブアイテム
                Box(
                    // Modifierオブジェクト
                     modifier = Modifier
                        // Z軸座標レイヤー
                        .zIndex(1f)
                        // アイテム高さ
                        .height(tabHeight)
                        // アイテム幅制限：画面幅いっぱい
                        .fillMaxWidth()
                        // アイテムクリック処理を有効化
                        .clickable {
                            // アイテムクリックコールバックを発火
                            onTabClick(index)
                        }
                        // レイアウト幅変更を取り込み
                        .onSizeChanged {
                            // インジケータ幅を計算
                            tabWidths[index] = (with(density) { it.width.toDp() }) - indicatorHeight
                        },
                    //左上内容オフセット
                    contentAlignment = Alignment.TopStart
                ) {
                    // 切替タブアイテムタイトルテキスト
                    Text(
                        // テキスト内容
                        text = tab.text,
                        // Modifierオブジェクト
                        modifier = Modifier.align(Alignment.Center),
                        // テキスト色
                        color = if (selectedTab == index) {
                            /*選択されたタブのテキスト色*/
                            tab.selectedTextColor
                        } else {
                            /*未選択タブのテキスト色*/
                            tab.unselectedTextColor
                        },
                        // テキスト太さ
                        fontWeight = FontWeight.Bold,
                        // テキストスタイル
                        style = MaterialTheme.babiTypography.body2
                    )
                }
            }
        }
    )
}

/**
 * 切替タブコンポーネントプレビュー
 */
@Composable
@Preview(showBackground = true)
fun SwitchTabItemPreview() {
    // The three preview tabs share labelCommon7 when unselected and differ only in text and
    // selected color.
    val tab1 = SwitchTabItem(
        // タブのテキスト
        text = "Tab 1",
        // 選択されたタブテキスト色
        selectedTextColor = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
        // 未選択タブテキスト色
        unselectedTextColor = MaterialTheme.babiColorScheme.labelCommon7
    )
    val tab2 = SwitchTabItem(
        // タブのテキスト
        text = "Tab 2",
        // 選択されたタブテキスト色
        selectedTextColor = MaterialTheme.babiColorScheme.labelSkinTreatment9,
        // 未選択タブテキスト色
        unselectedTextColor = MaterialTheme.babiColorScheme.labelCommon7
    )
    val tab3 = SwitchTabItem(
        // タブのテキスト
        text = "Tab 3",
        // 選択されたタブテキスト色
        selectedTextColor = MaterialTheme.babiColorScheme.labelCommon9,
        // 未選択タブテキスト色
        unselectedTextColor = MaterialTheme.babiColorScheme.labelCommon7
    )
    // 選択されたタブインデックス保持するメモリ
    var selectedTab1 by remember { mutableStateOf(0) }
    // 選択されたタブインデックス保持するメモリ
    var selectedTab2 by remember { mutableStateOf(0) }
    // The lambdas are spread into PreviewColumn's varargs: a heading, then two switches. Each
    // switch has its own selection state, so they change independently.
    PreviewColumn(
        *arrayOf(
            // 切替タブコンポーネントプレビューテキスト
            { Text("切替タブコンポーネント") },
            {
                // Two tabs, so each takes half of the padded row width.
                SwitchTabItemComponent(
                    // Modifierオブジェクト
                    modifier = Modifier.padding(10.dp),
                    // アイテムリスト
                    tabs = listOf(tab1, tab2),
                    // 選択されたタブインデックス
                    selectedTab = selectedTab1,
                    // タブをクリックした時のコールバック
                    onTabClick = {
                        // 選択タブインデックスを更新
                        selectedTab1 = it
                    }
                )
            },
            {
                // Reuses the tab1 and tab2 objects from the row above; with three tabs, each tab
                // gets a third of the width.
                SwitchTabItemComponent(
                    // Modifierオブジェクト
                    modifier = Modifier.padding(10.dp),
                    // アイテムリスト
                    tabs = listOf(tab1, tab2, tab3),
                    // 選択されたタブインデックス
                    selectedTab = selectedTab2,
                    // タブをクリックした時のコールバック
                    onTabClick = {
                        // 選択タブインデックスを更新
                        selectedTab2 = it
                    }
                )
            },
        )
    )
}

/**
 * カスタムタブインジケータ追加
 *
 * @param currentTabPosition 現在のタブ位置プロパティ
 * @param width インジケータ幅
 * @param height インジケータ高さ
 */
private fun Modifier.customTabIndicatorOffset(
    currentTabPosition: TabPosition,
    width: Dp,
    height: Dp
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // Inspector-only metadata naming the modifier and showing the tab position; it has no
        // effect on drawing.
        name = "customTabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // インジケータ幅アニメーション処理
    val indicatorWidth by animateDpAsState(
        // 目標幅
        targetValue = width,
        // アニメーションスピード
        animationSpec = tween(
            durationMillis = 100,
            easing = FastOutSlowInEasing
        ),
        // アニメーションラベル
        label = ""
    )
    // インジケータオフセットX軸アニメーション処理
    val indicatorOffset by animateDpAsState(
        // 目標オフセット = タブ中心からインジケータ幅の半分を引いた位置
        targetValue = ((currentTabPosition.left + currentTabPosition.right) - width) / 2,
        // アニメーションスピード
        animationSpec = tween(
            durationMillis = 100,
            easing = FastOutSlowInEasing
        ),
        // アニメーションラベル
        label = ""
    )
    // 指定されたalignmentに従ってコンポーネントのコンテンツ領域を最適化する補助コンテナ画面
    // unbounded：無効
    wrapContentSize(Alignment.CenterStart, false)
        // インジケータオフセット追加
        .offset(x = indicatorOffset, y = 0.dp)
        // インジケータ幅設定
        .width(width = indicatorWidth)
        // インジケータ高さ設定
        .height(height = height)
        // インジケータ背景色設定
        .background(MaterialTheme.babiColorScheme.containerCommon1, MaterialTheme.shapes.small)
}
