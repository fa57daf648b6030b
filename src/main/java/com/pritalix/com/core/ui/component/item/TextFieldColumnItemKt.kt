/*
 * Renders design-time previews of TextFieldColumnItemComponent: a title card, then groups of two
 * to four TextInputBlockItem entries under different group-level isEnabled and isRequired flags,
 * with and without prefilled values. Each preview builds its own items locally, so the previews
 * share no state and need no call order. Every item uses the same validator, which matches only
 * the exact string "error", along with maxLength 100 and the same drawable as unit. The previews
 * differ mainly in item count, starting values and the two group flags.
 */
package com.pritalix.com.core.ui.component.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.pritalix.com.core.ui.R
import com.pritalix.com.core.ui.component.unit.PreviewTitle

@Preview(showBackground = true, name = "1. Title")
@Composable
fun TextFieldColumnItemComponentPreview() {
    // The label passed here is the component's name, so this preview shows only a heading card.
    PreviewTitle("TextFieldColumnItemComponent")
}

@Preview(showBackground = true, name = "2. Error")
@Composable
fun TextFieldColumnItemComponentErrorPreview() {
    // No value is given, so the item starts from TextInputBlockItem's default value; the validator
    // compares with ==, so "Error" or " error" do not match.
    val error01 = TextInputBlockItem(
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    // This has the same settings as error01 but is a separate instance, so the list holds two
    // distinct items.
    val error02 = TextInputBlockItem(
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    // This is the only preview where the group is both enabled and required.
    TextFieldColumnItemComponent(
        items = listOf(
            error01,
            error02,
        ),
        title = "헬퍼 텍스트",
        errorText = "에러 텍스트",
        isEnabled = true,
        isRequired = true
    )
}

@Preview(showBackground = true, name = "3. Enabled")
@Composable
fun TextFieldColumnItemComponentEnabledPreview() {
    // The starting value "error" is exactly what the validator matches, so this item begins with
    // input that the validator returns true for.
    val error01 = TextInputBlockItem(
        value = "error",
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    // This item is disabled at item level, while the group below is also disabled, so both enable
    // flags are off together.
    val error02 = TextInputBlockItem(
        isEnabled = false,
        value = "테스트",
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    TextFieldColumnItemComponent(
        items = listOf(
            error01,
            error02,
        ),
        title = "헬퍼 텍스트",
        errorText = "에러 텍스트",
        isEnabled = false,
        isRequired = true
    )
}

@Preview(showBackground = true, name = "4. Full Error")
@Composable
fun TextFieldColumnItemComponentFullErrorPreview() {
    // The starting value is 16 characters ("안녕" × 8) and not "error", so the validator returns
    // false, and the length is well under maxLength 100.
    val error01 = TextInputBlockItem(
        value = "안녕안녕안녕안녕안녕안녕안녕안녕",
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    // The starting value is 18 characters ("테스트" × 6), which also fails the validator and stays
    // under the 100 limit.
    val error02 = TextInputBlockItem(
        value = "테스트테스트테스트테스트테스트테스트",
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    // isRequired is omitted here, so the component's default applies, unlike the previews on
    // either side.
    TextFieldColumnItemComponent(
        items = listOf(
            error01,
            error02,
        ),
        title = "헬퍼 텍스트",
        errorText = "에러 텍스트",
        isEnabled = false
    )
}

@Preview(showBackground = true, name = "5. All Error")
@Composable
fun TextFieldColumnItemComponentAllErrorPreview() {
    val error01 = TextInputBlockItem(
        value = "안녕안녕안녕안녕안녕안녕안녕안녕",
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    val error02 = TextInputBlockItem(
        value = "테스트테스트테스트테스트테스트테스트",
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    // The third item has no starting value, which mixes one empty row with two prefilled rows.
    TextFieldColumnItemComponent(
        items = listOf(
            error01,
            error02,
            TextInputBlockItem(
                validator = { it == "error" },
                errorMessage = "'error'라 입력 시 오류가 표시됩니다",
                maxLength = 100,
                unit = R.drawable.ic_arrow_right,
            )
        ),
        title = "헬퍼 텍스트",
        errorText = "에러 텍스트",
        isEnabled = false
    )
}

@Preview(showBackground = true, name = "6. All Error Required")
@Composable
fun TextFieldColumnItemComponentAllErrorRequiredPreview() {
    val error01 = TextInputBlockItem(
        value = "안녕안녕안녕안녕안녕안녕안녕안녕",
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    val error02 = TextInputBlockItem(
        value = "테스트테스트테스트테스트테스트테스트",
        validator = { it == "error" },
        errorMessage = "'error'라 입력 시 오류가 표시됩니다",
        maxLength = 100,
        unit = R.drawable.ic_arrow_right,
    )
    // There are four items here: two prefilled and two left at their default value, with the group
    // disabled but marked required.
    TextFieldColumnItemComponent(
        items = listOf(
            error01,
            error02,
            TextInputBlockItem(
                validator = { it == "error" },
                errorMessage = "'error'라 입력 시 오류가 표시됩니다",
                maxLength = 100,
                unit = R.drawable.ic_arrow_right,
            ),
            TextInputBlockItem(
                validator = { it == "error" },
                errorMessage = "'error'라 입력 시 오류가 표시됩니다",
                maxLength = 100,
                unit = R.drawable.ic_arrow_right,
            )
        ),
        title = "헬퍼 텍스트",
        errorText = "에러 텍스트",
        isEnabled = false,
        isRequired = true
    )
}
