/*
 * Holds a fixed set of composable snippets that preview HelperTextUnit in its neutral and error
 * styles, each kept as one lambda in a singleton object. Because each lambda is a val in an
 * object, it is built once and the same instance is handed out on every access. There are three
 * kinds of lambda. Caption lambdas only call PreviewTitle with a label. Content lambdas call
 * HelperTextUnit with a color token group, markup text, an optional counter and an optional icon.
 * Wrapper lambdas pass one content lambda to PreviewColumnItem. Every field has a matching static
 * getter, so Java and Kotlin callers reach the same instances.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * 1. 기본 상태 (Default Variants)
 * 1-1. 한 줄 (One Row) 레이아웃
 * 1-1-1) 아이콘 있는 경우
 * 1-1-2) 아이콘 없는 경우
 * 1-1-3) 볼드 태그 포함
 * 1-1-4) 멀티라인 텍스트
 * 1-1-5) 카운트 표시
 * 1-1-6) 모든 기능 조합 (볼드 + 카운트)
 * 1-2. 두 줄 (Two Rows) 레이아웃
 * 1-2-1) 기본 (아이콘 포함)
 * 1-2-2) 두 줄 모두 볼드 태그 포함
 * 1-2-3) 카운트 표시
 * 1-2-4) 아이콘 없는 경우
 * 1-2-5) 두 줄 모두 멀티라인 텍스트
 *
 * 2. 에러 상태 (Error Variants)
 * 2-1. 에러 한 줄 (One Row) 레이아웃
 * 2-1-1) 에러 아이콘 (볼드 태그 포함)
 * 2-1-2) 에러 카운트 표시 (오버 리밋)
 * 2-2. 에러 두 줄 (Two Rows) 레이아웃
 * 2-2-1) 에러 스타일 + 카운트 표시
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsHelperTextUnitKt {
    /**
     * Caption for the one-row neutral case with an icon. Its wrapper is lambdaNeg535299953,
     * declared after the first content lambda. Every later caption is directly followed by its
     * wrapper.
     */
    @JvmField
    val lambdaNeg679709648: @Composable (() -> Unit) =
        @Composable {
            PreviewTitle("Default - With Icon")
        }

    /**
     * Returns the field itself and adds no logic, so reading the field and calling this getter
     * give the same lambda. Each later getter follows this pattern for its own field.
     */
    @JvmStatic
    fun getLambdaNeg679709648(): @Composable (() -> Unit) = lambdaNeg679709648

    /**
     * Neutral one-row case with an arrow icon. It sets no counter and no tertiaryText, so
     * HelperTextUnit's own defaults for those parameters apply. Omitting them compiles only
     * because those parameters have defaults.
     */
    @JvmField
    val lambda1450073993: @Composable (() -> Unit) =
        @Composable {
            // The token group is read once into a local so that all three color arguments share
            // one group. Switching a case to the error style means changing both this line and the
            // member used below, because error cases use default rather than subtle.
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "Simple text",
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambda1450073993(): @Composable (() -> Unit) = lambda1450073993

    /**
     * Wraps the icon case in PreviewColumnItem. The field is read inside the lambda body, so the
     * lookup happens when the wrapper runs, not while the object is being built.
     */
    @JvmField
    val lambdaNeg535299953: @Composable (() -> Unit) =
        @Composable {
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambda1450073993)
        }

    @JvmStatic
    fun getLambdaNeg535299953(): @Composable (() -> Unit) = lambdaNeg535299953

    /**
     * Matches the icon case except that leadingIcon is null, which makes it the no-icon variant
     * shown by lambdaNeg246480563.
     */
    @JvmField
    val lambda1738893383: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "Simple text without icon",
                leadingIcon = null,
            )
        }

    @JvmStatic
    fun getLambda1738893383(): @Composable (() -> Unit) = lambda1738893383

    /**
     * The bold span is written as <b>...</b> inside the plain string. boldTagColor gets the same
     * token as color, so the tagged and untagged runs share one color.
     */
    @JvmField
    val lambda2027712773: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "This is <b>bold text</b> example",
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambda2027712773(): @Composable (() -> Unit) = lambda2027712773

    /**
     * A bold label followed by text long enough to wrap, so the single icon sits beside several
     * lines of one row.
     */
    @JvmField
    val lambdaNeg1978435133: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "<b>Important:</b> This is a longer text that will wrap to multiple lines to demonstrate icon top alignment",
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg1978435133(): @Composable (() -> Unit) = lambdaNeg1978435133

    /**
     * Counter at its lower edge, currentLength 0 against maxLength 100. This case uses <strong>
     * instead of <b>, so both tag spellings appear among the cases.
     */
    @JvmField
    val lambdaNeg1689615743: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "Text with <strong>counter</strong>",
                currentLength = 0,
                maxLength = 100,
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg1689615743(): @Composable (() -> Unit) = lambdaNeg1689615743

    /**
     * Counter at 25 of 100, leaving 75 before the limit, together with a bold tag and an icon.
     * Only secondaryText is set, so despite its wording this is a one-row case.
     */
    @JvmField
    val lambdaNeg1472452756: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "<b>First row</b> and second row with all features",
                currentLength = 25,
                maxLength = 100,
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg1472452756(): @Composable (() -> Unit) = lambdaNeg1472452756

    /**
     * First error case. All three colors come from the Error group's default member instead of
     * Neutral.subtle, and no counter is passed.
     */
    @JvmField
    val lambdaNeg1183633366: @Composable (() -> Unit) =
        @Composable {
            val e = SemanticColorToken.Content.Error
            HelperTextUnit(
                color = e.default,
                iconColor = e.default,
                boldTagColor = e.default,
                secondaryText = "<b>Error:</b> message here",
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg1183633366(): @Composable (() -> Unit) = lambdaNeg1183633366

    /**
     * Over-limit counter: currentLength 150 against maxLength 100, which is 50 past the limit. The
     * error palette is passed explicitly by this case alongside the numbers.
     */
    @JvmField
    val lambdaNeg894813976: @Composable (() -> Unit) =
        @Composable {
            val e = SemanticColorToken.Content.Error
            HelperTextUnit(
                color = e.default,
                iconColor = e.default,
                boldTagColor = e.default,
                secondaryText = "Too many <b>characters</b>",
                currentLength = 150,
                maxLength = 100,
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg894813976(): @Composable (() -> Unit) = lambdaNeg894813976

    /**
     * First two-row case. Setting tertiaryText is its only change from the one-row icon case apart
     * from the strings.
     */
    @JvmField
    val lambdaNeg605994586: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "1st Row",
                tertiaryText = "2nd Row",
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg605994586(): @Composable (() -> Unit) = lambdaNeg605994586

    /**
     * Each row carries its own markup: the first uses <b> and the second uses <strong>, so tags
     * are handled per string rather than across rows.
     */
    @JvmField
    val lambdaNeg317175196: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "<b>First row</b> with bold",
                tertiaryText = "Second row with <strong>bold</strong>",
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg317175196(): @Composable (() -> Unit) = lambdaNeg317175196

    /**
     * Two rows with a counter at 25 of 100. Both row strings and the counter are passed in the
     * same call.
     */
    @JvmField
    val lambdaNeg1290719507: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "<b>First row</b> with counter",
                tertiaryText = "Second row text",
                currentLength = 25,
                maxLength = 100,
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg1290719507(): @Composable (() -> Unit) = lambdaNeg1290719507

    /**
     * Two rows with leadingIcon set to null, the two-row match for the one-row no-icon case.
     */
    @JvmField
    val lambdaNeg1001900117: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "First row without icon",
                tertiaryText = "Second row without icon",
                leadingIcon = null,
            )
        }

    @JvmStatic
    fun getLambdaNeg1001900117(): @Composable (() -> Unit) = lambdaNeg1001900117

    /**
     * Both strings are long enough to wrap, so each of the two rows spans several lines at once.
     */
    @JvmField
    val lambdaNeg713080727: @Composable (() -> Unit) =
        @Composable {
            val neutral = SemanticColorToken.Content.Neutral
            HelperTextUnit(
                color = neutral.subtle,
                iconColor = neutral.subtle,
                boldTagColor = neutral.subtle,
                secondaryText = "<b>Important:</b> This is a longer first row that wraps to multiple lines",
                tertiaryText = "And the second row also wraps when it is long enough to overflow",
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg713080727(): @Composable (() -> Unit) = lambdaNeg713080727

    /**
     * Combines the error palette, two rows and the over-limit counter of 150 against 100, the
     * heaviest set of arguments in the object.
     */
    @JvmField
    val lambdaNeg424261337: @Composable (() -> Unit) =
        @Composable {
            val e = SemanticColorToken.Content.Error
            HelperTextUnit(
                color = e.default,
                iconColor = e.default,
                boldTagColor = e.default,
                secondaryText = "<b>Error:</b> message here",
                tertiaryText = "Please check the input again",
                currentLength = 150,
                maxLength = 100,
                leadingIcon = R.drawable.icon_arrow_right,
            )
        }

    @JvmStatic
    fun getLambdaNeg424261337(): @Composable (() -> Unit) = lambdaNeg424261337

    /**
     * Caption for the no-icon case. It is paired with the wrapper right below, as every later
     * caption is.
     */
    @JvmField
    val lambdaNeg390890258: @Composable (() -> Unit) =
        @Composable {
            PreviewTitle("Default - Without Icon")
        }

    @JvmStatic
    fun getLambdaNeg390890258(): @Composable (() -> Unit) = lambdaNeg390890258

    /**
     * Shows the no-icon content lambda, lambda1738893383, which is declared earlier in the object.
     */
    @JvmField
    val lambdaNeg246480563: @Composable (() -> Unit) =
        @Composable {
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambda1738893383)
        }

    @JvmStatic
    fun getLambdaNeg246480563(): @Composable (() -> Unit) = lambdaNeg246480563

    @JvmField
    val lambdaNeg102070868: @Composable (() -> Unit) =
        @Composable {
            // Caption paired with the wrapper that shows the <b> tag case.
            PreviewTitle("Default - With Bold Tag")
        }

    @JvmStatic
    fun getLambdaNeg102070868(): @Composable (() -> Unit) = lambdaNeg102070868

    @JvmField
    val lambda42338827: @Composable (() -> Unit) =
        @Composable {
            // Shows lambda2027712773, where the bold text sits in the middle of the string.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambda2027712773)
        }

    @JvmStatic
    fun getLambda42338827(): @Composable (() -> Unit) = lambda42338827

    @JvmField
    val lambda186748522: @Composable (() -> Unit) =
        @Composable {
            // Caption for the wrapped one-row case with a leading bold label.
            PreviewTitle("Default - Multiline with Bold")
        }

    @JvmStatic
    fun getLambda186748522(): @Composable (() -> Unit) = lambda186748522

    @JvmField
    val lambda331158217: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg1978435133, the longest single-row string.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg1978435133)
        }

    @JvmStatic
    fun getLambda331158217(): @Composable (() -> Unit) = lambda331158217

    @JvmField
    val lambda475567912: @Composable (() -> Unit) =
        @Composable {
            // Caption for the counter case that starts at 0 of 100.
            PreviewTitle("Default - With Count")
        }

    @JvmStatic
    fun getLambda475567912(): @Composable (() -> Unit) = lambda475567912

    @JvmField
    val lambda619977607: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg1689615743, the only case whose counter starts at zero.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg1689615743)
        }

    @JvmStatic
    fun getLambda619977607(): @Composable (() -> Unit) = lambda619977607

    @JvmField
    val lambda1261054663: @Composable (() -> Unit) =
        @Composable {
            // Caption for the one-row case that combines bold, a counter of 25 and an icon.
            PreviewTitle("Default - All Features")
        }

    @JvmStatic
    fun getLambda1261054663(): @Composable (() -> Unit) = lambda1261054663

    @JvmField
    val lambda1405464358: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg1472452756.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg1472452756)
        }

    @JvmStatic
    fun getLambda1405464358(): @Composable (() -> Unit) = lambda1405464358

    @JvmField
    val lambda1549874053: @Composable (() -> Unit) =
        @Composable {
            // Caption for the one-row error case without a counter.
            PreviewTitle("Error - With Icon")
        }

    @JvmStatic
    fun getLambda1549874053(): @Composable (() -> Unit) = lambda1549874053

    @JvmField
    val lambda1694283748: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg1183633366, whose colors come from Error.default.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg1183633366)
        }

    @JvmStatic
    fun getLambda1694283748(): @Composable (() -> Unit) = lambda1694283748

    @JvmField
    val lambda1838693443: @Composable (() -> Unit) =
        @Composable {
            // Caption for the one-row over-limit case.
            PreviewTitle("Error - With Count")
        }

    @JvmStatic
    fun getLambda1838693443(): @Composable (() -> Unit) = lambda1838693443

    @JvmField
    val lambda1983103138: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg894813976, where 150 exceeds the limit of 100.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg894813976)
        }

    @JvmStatic
    fun getLambda1983103138(): @Composable (() -> Unit) = lambda1983103138

    @JvmField
    val lambda2127512833: @Composable (() -> Unit) =
        @Composable {
            // First two-row caption. The captions from here to the end all describe two-row cases.
            PreviewTitle("Two Rows - Default")
        }

    @JvmStatic
    fun getLambda2127512833(): @Composable (() -> Unit) = lambda2127512833

    @JvmField
    val lambdaNeg2023044768: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg605994586, the plain two-row case with an icon.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg605994586)
        }

    @JvmStatic
    fun getLambdaNeg2023044768(): @Composable (() -> Unit) = lambdaNeg2023044768

    @JvmField
    val lambdaNeg1878635073: @Composable (() -> Unit) =
        @Composable {
            // Caption for the two-row case with a tag in each row.
            PreviewTitle("Two Rows - With Bold Tag")
        }

    @JvmStatic
    fun getLambdaNeg1878635073(): @Composable (() -> Unit) = lambdaNeg1878635073

    @JvmField
    val lambdaNeg1734225378: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg317175196, which mixes <b> and <strong> across the rows.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg317175196)
        }

    @JvmStatic
    fun getLambdaNeg1734225378(): @Composable (() -> Unit) = lambdaNeg1734225378

    @JvmField
    val lambda1442787912: @Composable (() -> Unit) =
        @Composable {
            // Caption for the two-row counter case.
            PreviewTitle("Two Rows - With Count")
        }

    @JvmStatic
    fun getLambda1442787912(): @Composable (() -> Unit) = lambda1442787912

    @JvmField
    val lambda1587197607: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg1290719507, with a counter of 25 of 100 over two rows.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg1290719507)
        }

    @JvmStatic
    fun getLambda1587197607(): @Composable (() -> Unit) = lambda1587197607

    @JvmField
    val lambda1731607302: @Composable (() -> Unit) =
        @Composable {
            // Caption for the two-row case without an icon.
            PreviewTitle("Two Rows - Without Icon")
        }

    @JvmStatic
    fun getLambda1731607302(): @Composable (() -> Unit) = lambda1731607302

    @JvmField
    val lambda1876016997: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg1001900117, where leadingIcon is null over two rows.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg1001900117)
        }

    @JvmStatic
    fun getLambda1876016997(): @Composable (() -> Unit) = lambda1876016997

    @JvmField
    val lambda2020426692: @Composable (() -> Unit) =
        @Composable {
            // Caption for the case where both rows wrap.
            PreviewTitle("Two Rows - Multiline Rows")
        }

    @JvmStatic
    fun getLambda2020426692(): @Composable (() -> Unit) = lambda2020426692

    @JvmField
    val lambdaNeg2130130909: @Composable (() -> Unit) =
        @Composable {
            // Shows lambdaNeg713080727.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg713080727)
        }

    @JvmStatic
    fun getLambdaNeg2130130909(): @Composable (() -> Unit) = lambdaNeg2130130909

    @JvmField
    val lambdaNeg1985721214: @Composable (() -> Unit) =
        @Composable {
            // Caption for the last case, which combines the error style with a counter.
            PreviewTitle("Two Rows - Error With Count")
        }

    @JvmStatic
    fun getLambdaNeg1985721214(): @Composable (() -> Unit) = lambdaNeg1985721214

    @JvmField
    val lambdaNeg1841311519: @Composable (() -> Unit) =
        @Composable {
            // Last wrapper in the object. It shows lambdaNeg424261337, which combines error
            // colors, two rows and the count of 150 against 100.
            PreviewColumnItem(ComposableSingletonsHelperTextUnitKt.lambdaNeg424261337)
        }

    @JvmStatic
    fun getLambdaNeg1841311519(): @Composable (() -> Unit) = lambdaNeg1841311519
}
