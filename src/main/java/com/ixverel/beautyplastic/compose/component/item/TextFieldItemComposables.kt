/*
 * Builds a preview catalogue of text-field variants: single-line fields with an end icon and
 * button, and multi-line fields in small and large sizes. Each public property is a composable
 * lambda created lazily and then reused. The plain properties render a field, the *Preview ones
 * hand the matching lambda to previewColumnItem, and two render section headings. Every field gets
 * the same caption, hint, description and 100-character limit, and its onValueChange is a private
 * predicate that is true only for the exact text "error".
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.runtime.Composable
import com.ixverel.beautyplastic.compose.component.unit.previewColumnItem
import com.ixverel.beautyplastic.compose.component.unit.previewTitle
import com.ixverel.beautyplastic.R

object TextFieldItemComposables {
    /**
     * The default lazy delegate is synchronized, so the lambda is built on first access and the
     * same instance is returned on every later read.
     */
    val singleLineTitle: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.singleLineTitleComposable() }
    }

    val singleLineError: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.singleLineErrorComposable() }
    }

    val singleLineErrorPreview: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.singleLineErrorPreviewComposable() }
    }

    val singleLineErrorField: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.singleLineErrorFieldComposable() }
    }

    val singleLineErrorFieldPreview: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.singleLineErrorFieldPreviewComposable() }
    }

    val singleLineErrorPrefix: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.singleLineErrorPrefixComposable() }
    }

    val singleLineErrorPrefixPreview: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.singleLineErrorPrefixPreviewComposable() }
    }

    val multiLineTitle: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.multiLineTitleComposable() }
    }

    val multiLineErrorSmall: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.multiLineErrorSmallComposable() }
    }

    val multiLineErrorSmallPreview: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.multiLineErrorSmallPreviewComposable() }
    }

    val multiLineErrorSmallLabel: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.multiLineErrorSmallLabelComposable() }
    }

    val multiLineErrorSmallLabelPreview: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.multiLineErrorSmallLabelPreviewComposable() }
    }
    val multiLineErrorLarge: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.multiLineErrorLargeComposable() }
    }

    val multiLineErrorLargePreview: @Composable () -> Unit by lazy {
        @Composable
        { TextFieldItemComposables.multiLineErrorLargePreviewComposable() }
    }

    @Composable
    private fun singleLineTitleComposable(): Unit =
        previewTitle("SingleLineTextFieldItem")

    /**
     * This is the baseline single-line case. The Field and Prefix variants below repeat every
     * argument and differ only by isEnabled = false or hasPrefix = true.
     */
    @Composable
    private fun singleLineErrorComposable() =
        SingleLineTextFieldItemWithEnd(
            headerCaption = "헬퍼 텍스트",
            hintText = "에러 텍스트",
            description = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            onValueChange = ::singleLineError,
            endIcon = R.drawable.ic_text_field_end,
            btnText = "\u20A9",
            endIconEvent = "버튼",
        )

    /**
     * This function shares its name with the lambda property above; ::singleLineError picks this
     * function because it takes a String. Matching is exact and case-sensitive, so "Error" or "
     * error" return false.
     */
    private fun singleLineError(value: String) =
        value == "error"

    /**
     * The qualified name reads the lazy property, not the predicate, so previewColumnItem receives
     * the field-rendering lambda, and first use here triggers its creation.
     */
    @Composable
    private fun singleLineErrorPreviewComposable() =
        previewColumnItem(TextFieldItemComposables.singleLineError)


    /**
     * This is the same as the baseline except for isEnabled = false. How a disabled field reacts
     * to input and errors is decided inside SingleLineTextFieldItemWithEnd.
     */
    @Composable
    private fun singleLineErrorFieldComposable() =
        SingleLineTextFieldItemWithEnd(
            isEnabled = false,
            headerCaption = "헬퍼 텍스트",
            hintText = "에러 텍스트",
            description = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            onValueChange = ::singleLineErrorField,
            endIcon = R.drawable.ic_text_field_end,
            btnText = "\u20A9",
            endIconEvent = "버튼",
        )

    private fun singleLineErrorField(value: String) =
        value == "error"

    @Composable
    private fun singleLineErrorFieldPreviewComposable() =
        previewColumnItem(TextFieldItemComposables.singleLineErrorField)

    /**
     * hasPrefix = true is the only difference from the baseline single-line case.
     */
    @Composable
    private fun singleLineErrorPrefixComposable() =
        SingleLineTextFieldItemWithEnd(
            headerCaption = "헬퍼 텍스트",
            hintText = "에러 텍스트",
            description = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            onValueChange = ::singleLineErrorPrefix,
            endIcon = R.drawable.ic_text_field_end,
            btnText = "\u20A9",
            endIconEvent = "버튼",
            hasPrefix = true,
        )

    private fun singleLineErrorPrefix(value: String) =
        value == "error"

    @Composable
    private fun singleLineErrorPrefixPreviewComposable() =
        previewColumnItem(TextFieldItemComposables.singleLineErrorPrefix)

    /**
     * This is the heading for the multi-line group. It returns Unit because previewTitle is called
     * for its composable effect.
     */
    @Composable
    private fun multiLineTitleComposable(): Unit =
        previewTitle("MultiLineTextFieldItem")

    /**
     * This is the small multi-line case without a label. The label variant below adds only
     * isReadOnly = false, keeping hasLabel = false and size SMALL.
     */
    @Composable
    private fun multiLineErrorSmallComposable() =
        MultiLineTextFieldItemComponent(
            hasLabel = false,
            headerCaption = "헬퍼 텍스트",
            hintText = "에러 텍스트",
            description = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            onValueChange = ::multiLineErrorSmall,
            size = MultiLineTextFieldSize.SMALL,
        )

    /**
     * This follows the same exact-match rule as the single-line predicates: true for "error",
     * false for "", "ERROR" or "errors".
     */
    private fun multiLineErrorSmall(value: String) =
        value == "error"

    @Composable
    private fun multiLineErrorSmallPreviewComposable() =
        previewColumnItem(TextFieldItemComposables.multiLineErrorSmall)

    @Composable
    private fun multiLineErrorSmallLabelComposable() =
        MultiLineTextFieldItemComponent(
            hasLabel = false,
            isReadOnly = false,
            headerCaption = "헬퍼 텍스트",
            hintText = "에러 텍스트",
            description = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            onValueChange = ::multiLineErrorSmallLabel,
            size = MultiLineTextFieldSize.SMALL,
        )

    private fun multiLineErrorSmallLabel(value: String) =
        value == "error"

    @Composable
    private fun multiLineErrorSmallLabelPreviewComposable() =
        previewColumnItem(TextFieldItemComposables.multiLineErrorSmallLabel)
    /**
     * The large case turns hasLabel on and switches size to LARGE; the other arguments match the
     * small ones.
     */
    @Composable
    private fun multiLineErrorLargeComposable() =
        MultiLineTextFieldItemComponent(
            hasLabel = true,
            headerCaption = "헬퍼 텍스트",
            hintText = "에러 텍스트",
            description = "'error'라 입력 시 오류가 표시됩니다",
            maxLength = 100,
            onValueChange = ::multiLineErrorLarge,
            size = MultiLineTextFieldSize.LARGE,
        )

    private fun multiLineErrorLarge(value: String) =
        value == "error"

    /**
     * This wraps the large field lambda in the shared preview column layout, like every other
     * *Preview property.
     */
    @Composable
    private fun multiLineErrorLargePreviewComposable() =
        previewColumnItem(TextFieldItemComposables.multiLineErrorLarge)

}
