/*
 * Supplies preview content for TextFieldColumnItemComponent as stored composable lambdas rather
 * than functions, so a caller can pass them anywhere a `@Composable () -> Unit` is expected. One
 * lambda only emits a heading through previewTitle. The other builds several lists of
 * TextInputBlockItem and hands each list to TextFieldColumnItemComponent in turn. Every item in
 * those lists uses the same settings: an errorCondition that is true only when the text is exactly
 * "error", a maxLength of 100 and Drawables.rightIcon. The groups therefore differ only in
 * prefilled text, enabled state, item count, and the fieldReadOnly and require arguments. No state
 * is kept between runs, because each composition of the lambda rebuilds its lists.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import resources.Drawables

/**
 * Because this is an object, its two properties are initialised once, and every access returns the
 * same lambda instances.
 */
object TextFieldColumnItemLambdas {
    /**
     * Passes the component name to previewTitle as a fixed string and emits nothing else.
     */
    val componentPreview: @Composable () -> Unit = {
        previewTitle("TextFieldColumnItemComponent")
    }
    /**
     * Makes six TextFieldColumnItemComponent calls in source order, all with the same helper and
     * error strings. They are: a read-only pair of empty fields with require; a pair whose first
     * field starts as "error", so its errorCondition is true from the start, and whose second has
     * enabled = false; two prefilled fields without passing require; the same two plus an empty
     * third, again without require; that three-item list with require set; and two prefilled plus
     * two empty fields with require. errorArray and errorStateArray hold identical items, so those
     * two calls differ only in require.
     */
    val columnPreview: @Composable () -> Unit = {
        val textArray = listOf(
            TextInputBlockItem(
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
        )

        TextFieldColumnItemComponent(
            textArray,
            "헬퍼 텍스트",
            fieldReadOnly = true,
            errorText = "에러 텍스트",
            require = true
        )

        val stateArray = listOf(
            TextInputBlockItem(
                text = "error",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                text = "테스트",
                enabled = false,
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
        )

        TextFieldColumnItemComponent(
            stateArray,
            "헬퍼 텍스트",
            fieldReadOnly = false,
            errorText = "에러 텍스트",
            require = true
        )

        val canInjectArray = listOf(
            TextInputBlockItem(
                text = "안녕안녕안녕안녕안녕안녕안녕안녕",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                text = "테스트테스트테스트테스트테스트테스트",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
        )

        TextFieldColumnItemComponent(
            canInjectArray,
            "헬퍼 텍스트",
            fieldReadOnly = false,
            errorText = "에러 텍스트"
        )

        val errorArray = listOf(
            TextInputBlockItem(
                text = "안녕안녕안녕안녕안녕안녕안녕안녕",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                text = "테스트테스트테스트테스트테스트테스트",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            )
        )

        TextFieldColumnItemComponent(
            errorArray,
            "헬퍼 텍스트",
            fieldReadOnly = false,
            errorText = "에러 텍스트"
        )

        val errorStateArray = listOf(
            TextInputBlockItem(
                text = "안녕안녕안녕안녕안녕안녕안녕안녕",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                text = "테스트테스트테스트테스트테스트테스트",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            )
        )

        TextFieldColumnItemComponent(
            errorStateArray,
            "헬퍼 텍스트",
            fieldReadOnly = false,
            errorText = "에러 텍스트",
            require = true
        )

        val requireArray = listOf(
            TextInputBlockItem(
                text = "안녕안녕안녕안녕안녕안녕안녕안녕",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                text = "테스트테스트테스트테스트테스트테스트",
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            ),
            TextInputBlockItem(
                placeholder = "'error'라 입력 시 오류가 표시됩니다",
                errorCondition = { it == "error" },
                maxLength = 100,
                rightIcon = Drawables.rightIcon,
            )
        )

        TextFieldColumnItemComponent(
            requireArray,
            "헬퍼 텍스트",
            fieldReadOnly = false,
            errorText = "에러 텍스트",
            require = true
        )
    }
}
