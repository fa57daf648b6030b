/*
 * Renders a stateless single-field text input in one of two looks, chosen by TextFieldUnit's
 * container flag: true routes to the underline layout, and false to a bordered, filled, rounded
 * box. Both private layouts wrap BasicTextField with the same decoration. A placeholder is
 * overlaid on the inner text while value is empty, an optional startContent sits after the input,
 * and in multi-line mode an optional endContent row is pinned to the bottom end. The component
 * keeps no text of its own, so the caller must feed each onValueChange result back in as value.
 * Focus changes are passed out through onFocusChange as a plain Boolean.
 */
package com.pritalix.com.core.ui.component.unit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pritalix.com.core.ui.annotation.UnitComponent

/**
 * 단일 필드 입력을 위한 유닛 컴포넌트
 *
 * - 표시 형태, 입력 방식을 [container], [singleLine], [keyboardOptions]로 제어
 * - 입력값/플레이스홀더/콜백 파라미터만 전달하면 UI 자동 반영
 * - 외부에서 컴포넌트 색상(배경/텍스트/플레이스홀더/라인) 커스터마이징 가능
 */
@UnitComponent(
    message = "TextFieldDefaultUnit은 직접 사용이 권장되지 않습니다. BlockComponent을 사용하세요."
)
/**
 * TextField Default 유닛 컴포넌트
 *
 * @param container 표시 형태 선택
 * - `true`  →  밑줄 라인 강조 ([UnderlineTextFieldContent])
 * - `false` →  회색 인풋 ([ContainerTextFieldContent])
 * @param containerHeight  컨테이너 높이
 * @param containerSidePadding 컨테이너 좌우 패딩 값 (여러 줄 입력 시 상하 패딩에도 사용)
 * @param shape 컨테이너 모서리 반경
 * @param textStyle 텍스트 폰트 스타일
 * @param textTintColor 컨테이너 배경색 (회색 인풋)
 * @param textFocusColor 입력 텍스트 색상
 * @param holderTintColor 플레이스홀더 텍스트 색상
 * @param holderFocusColor 컨테이너 테두리 / 밑줄 색상
 * @param value                입력값
 * @param placeholder          입력값이 비어 있을 때 표시할 문자열
 * @param onValueChange        값 변경 콜백
 * @param enabled              입력 가능 여부
 * @param singleLine           단일 행 입력 여부
 * @param keyboardOptions      키보드 옵션
 * @param keyboardActions      키보드 액션
 * @param visualTransformation 시각적 변환 (예: 비밀번호 마스킹)
 * @param startContent         입력 영역 뒤에 표시되는 컨텐츠
 * @param endContent           여러 줄 입력 시 하단 끝에 표시되는 컨텐츠
 * @param onFocusChange        컨테이너 포커스 상태 변경
 */
@Composable
fun TextFieldUnit(
    container: Boolean = false,
    containerHeight: Dp,
    containerSidePadding: Dp,
    shape: Dp,
    textStyle: TextStyle,
    textTintColor: Color,
    textFocusColor: Color,
    holderTintColor: Color,
    holderFocusColor: Color,
    value: String,
    placeholder: String = "",
    onValueChange: (String) -> Unit = {},
    enabled: Boolean = true,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    startContent: (@Composable () -> Unit)? = null,
    endContent: (@Composable () -> Unit)? = null,
    onFocusChange: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // container = true selects the underline layout and false selects the filled box. shape and
    // textTintColor are not passed to the underline branch, so they have no effect there, which is
    // why the underline previews can pass 0.dp and white without changing anything.
    if (container) {
        UnderlineTextFieldContent(
            containerHeight = containerHeight,
            containerSidePadding = containerSidePadding,
            textStyle = textStyle,
            textFocusColor = textFocusColor,
            holderTintColor = holderTintColor,
            holderFocusColor = holderFocusColor,
            value = value,
            placeholder = placeholder,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = singleLine,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            startContent = startContent,
            endContent = endContent,
            onFocusChange = onFocusChange,
            modifier = modifier
        )
    } else {
        // Every argument is forwarded unchanged, and the private layouts declare no defaults, so
        // the defaults of TextFieldUnit are the only ones in effect.
        ContainerTextFieldContent(
            containerHeight = containerHeight,
            containerSidePadding = containerSidePadding,
            shape = shape,
            textStyle = textStyle,
            textTintColor = textTintColor,
            textFocusColor = textFocusColor,
            holderTintColor = holderTintColor,
            holderFocusColor = holderFocusColor,
            value = value,
            placeholder = placeholder,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = singleLine,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            startContent = startContent,
            endContent = endContent,
            onFocusChange = onFocusChange,
            modifier = modifier
        )
    }
}

/**
 * ## 회색 인풋 기본 UI
 *
 * @param containerHeight       입력 컨테이너 높이
 * @param containerSidePadding  컨테이너 좌우 패딩 (여러 줄 입력 시 상하 패딩)
 * @param shape                 컨테이너 모서리 반경
 * @param textStyle             텍스트 스타일
 * @param textTintColor         컨테이너 배경색
 * @param textFocusColor        입력 텍스트 색상
 * @param holderTintColor       플레이스홀더 텍스트 색상
 * @param holderFocusColor      테두리 색상
 * @param value                 입력값
 * @param placeholder           placeholder
 * @param onValueChange         값 변경 콜백
 * @param enabled               입력 가능 여부
 * @param singleLine            단일 행 입력 여부
 * @param keyboardOptions       KeyboardOptions
 * @param keyboardActions       KeyboardActions
 * @param visualTransformation  시각적 변환 (예: 비밀번호 마스킹)
 * @param startContent          입력 영역 뒤 컨텐츠
 * @param endContent            여러 줄 입력 시 하단 끝 컨텐츠
 * @param onFocusChange         포커스 변경 콜백
 * @param modifier              Modifier
 */
@Composable
private fun ContainerTextFieldContent(
    containerHeight: Dp,
    containerSidePadding: Dp,
    shape: Dp,
    textStyle: TextStyle,
    textTintColor: Color,
    textFocusColor: Color,
    holderTintColor: Color,
    holderFocusColor: Color,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    singleLine: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    startContent: (@Composable () -> Unit)?,
    endContent: (@Composable () -> Unit)?,
    onFocusChange: (Boolean) -> Unit,
    modifier: Modifier,
) {
    // 컨테이너 및 텍스트 스타일 설정
    val containerShape = RoundedCornerShape(shape)
    // Only the typed text takes textFocusColor. The placeholder below reuses the unmodified
    // textStyle with holderTintColor passed as Text's color, so both share font and size but
    // differ in color.
    val inputTextStyle = textStyle.copy(color = textFocusColor)
    // Order matters here: fillMaxWidth and height fix the outer size first, border and background
    // share containerShape so the stroke and fill follow the same corners, and clip keeps content
    // drawn after it inside that outline. The 1.5.dp border width matches the underline thickness
    // used by the other layout.
    val container = modifier
        .fillMaxWidth()
        .height(containerHeight)
        // 테두리 굵기, 색상
        .border(1.5.dp, holderFocusColor, containerShape)
        // 컨테이너 배경 색상
        .background(textTintColor, containerShape)
        .clip(containerShape)

    // Horizontal padding is appended after the size chain, so containerHeight is the total height
    // and the padding only insets the content. enabled is only forwarded: no color in this file
    // depends on it, so a disabled field keeps the same colors.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = container
            .onFocusChanged { focusState ->
                onFocusChange(focusState.isFocused)
            }
            .padding(horizontal = containerSidePadding),
        enabled = enabled,
        textStyle = inputTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        decorationBox = { innerTextField ->
            // Container의 구조 정의
            if (singleLine) {
                // In the single-line layout no vertical padding is applied, so the input box and
                // startContent are centered in the full containerHeight.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) makes the input box absorb the leftover width after startContent
                    // and the 8.dp gap, so a trailing unit such as the preview's "원" keeps its
                    // natural width at the right edge.
                    Box(modifier = Modifier.weight(1f)) {
                        // placeholder 출력
                        if (value.isEmpty()) {
                            // The placeholder is composed under innerTextField in the same Box, so
                            // both start at the top-left. The check reads the raw value, not the
                            // transformed text, so a masked password still hides the placeholder.
                            Text(
                                text = placeholder,
                                color = holderTintColor,
                                style = textStyle
                            )
                        }
                        // It is composed after the placeholder so it draws on top of it; each
                        // branch of the decorationBox calls it once.
                        innerTextField() // BasicTextField의 본문 텍스트
                    }
                    // 입력 영역 뒤 컨텐츠
                    startContent?.invoke()
                }
            } else {
                // In the multi-line layout, containerSidePadding doubles as top and bottom
                // padding. With the preview's 120.dp height and 16.dp padding, 88.dp of height
                // remain for the text row and any end content.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = containerSidePadding)
                ) {
                    // No verticalAlignment is set, so text and startContent align to the top.
                    // weight(1f) hands this row the height that the spacer and endContent leave,
                    // which keeps the end content at the bottom.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            // placeholder 출력
                            if (value.isEmpty()) {
                                // The placeholder shows only for an empty value, as in the "0/100"
                                // preview where value is "".
                                Text(
                                    text = placeholder,
                                    color = holderTintColor,
                                    style = textStyle
                                )
                            }
                            innerTextField() // BasicTextField의 본문 텍스트
                        }
                        // 입력 영역 뒤 컨텐츠
                        startContent?.invoke()
                    }
                    // 하단 끝 컨텐츠
                    if (endContent != null) {
                        // The 8.dp spacer and the end box exist only when endContent is given, so
                        // without it the text row keeps all 88.dp in the example above.
                        Spacer(Modifier.height(8.dp))
                        // fillMaxWidth plus CenterEnd pins content such as "9/100" to the
                        // bottom-right whatever its width.
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            endContent()
                        }
                    }
                }
            }
        }
    )
}

/**
 * ## 밑줄 강조 UI
 *
 * @param containerHeight       입력 컨테이너 높이 (밑줄 포함)
 * @param containerSidePadding  컨테이너 좌우 패딩 (여러 줄 입력 시 상하 패딩)
 * @param textStyle             텍스트 스타일
 * @param textFocusColor        입력 텍스트 색상
 * @param holderTintColor       플레이스홀더 텍스트 색상
 * @param holderFocusColor      밑줄 색상
 * @param value                 입력값
 * @param placeholder           placeholder
 * @param onValueChange         값 변경 콜백
 * @param enabled               입력 가능 여부
 * @param singleLine            단일 행 입력 여부
 * @param keyboardOptions       KeyboardOptions
 * @param keyboardActions       KeyboardActions
 * @param visualTransformation  시각적 변환 (예: 비밀번호 마스킹)
 * @param startContent          입력 영역 뒤 컨텐츠
 * @param endContent            여러 줄 입력 시 하단 끝 컨텐츠
 * @param onFocusChange         포커스 변경 콜백
 * @param modifier              Modifier
 */
@Composable
private fun UnderlineTextFieldContent(
    containerHeight: Dp,
    containerSidePadding: Dp,
    textStyle: TextStyle,
    textFocusColor: Color,
    holderTintColor: Color,
    holderFocusColor: Color,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    singleLine: Boolean,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    startContent: (@Composable () -> Unit)?,
    endContent: (@Composable () -> Unit)?,
    onFocusChange: (Boolean) -> Unit,
    modifier: Modifier,
) {
    // The outer Column stacks the field and then the underline. No border, background or clip is
    // applied here, so the surrounding surface shows through behind the text.
    Column(modifier = modifier.fillMaxWidth()) {
        // 텍스트 스타일 설정
        val inputTextStyle = textStyle.copy(color = textFocusColor)
        // 밑줄 두께만큼 입력 영역 높이를 줄임
        val textFieldModifier = Modifier
            .fillMaxWidth()
            .height(containerHeight - 1.5.dp)
            .onFocusChanged { focusState ->
                onFocusChange(focusState.isFocused)
            }
            .padding(horizontal = containerSidePadding)

        // With containerHeight 48.dp, the field gets 46.5.dp and the 1.5.dp line below brings the
        // total back to 48.dp, so containerHeight must be at least 1.5.dp. onFocusChanged sits
        // before the padding, as in the filled layout.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = textFieldModifier,
            enabled = enabled,
            textStyle = inputTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            decorationBox = { innerTextField ->
                if (singleLine) {
                    // This is the same single-line arrangement as the filled layout: no vertical
                    // padding, so content is centered in the 46.5.dp field when containerHeight is
                    // 48.dp.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            // The placeholder overlays the inner text only while the raw value is
                            // empty, whatever visualTransformation shows.
                            if (value.isEmpty()) {
                                // The placeholder keeps textStyle's font with holderTintColor,
                                // while typed text uses inputTextStyle with textFocusColor.
                                Text(text = placeholder, color = holderTintColor, style = textStyle)
                            }
                            // BasicTextField의 본문 텍스트
                            innerTextField()
                        }
                        // It is invoked after the weighted box, so trailing content such as the
                        // last preview's "X" sits at the right end.
                        startContent?.invoke()
                    }
                } else {
                    // With the underline previews' 0.dp padding, this column has no vertical
                    // inset, so text starts at the field's top edge and a 120.dp field gives
                    // 118.5.dp of content height.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = containerSidePadding)
                    ) {
                        // weight(1f) again gives the text row the height left after the optional
                        // spacer and endContent, and the row is top-aligned.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Box(modifier = Modifier.weight(1f)) {
                                if (value.isEmpty()) {
                                    Text(text = placeholder, color = holderTintColor, style = textStyle)
                                }
                                // BasicTextField의 본문 텍스트
                                innerTextField()
                            }
                            startContent?.invoke()
                        }
                        // The spacer and end box appear only when endContent is non-null,
                        // mirroring the filled layout.
                        if (endContent != null) {
                            Spacer(Modifier.height(8.dp))
                            // CenterEnd keeps the end content at the bottom-right, under the text
                            // row and above the underline.
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                endContent()
                            }
                        }
                    }
                }
            }
        )
        // It is drawn after the field in the Column, so it sits directly beneath it. Its first
        // argument, 1.5.dp, equals the amount subtracted from the field height above, and
        // holderFocusColor is the color the filled layout uses for its border.
        HorizontalDividerUnit(1.5.dp, 0.dp, null, holderFocusColor)
    }
}

/**
 * Lays out preview cases of both layouts. Each call fixes value and keeps the no-op onValueChange,
 * so the fields show their states but typed text is not kept.
 */
@Composable
fun TextFieldUnitPreview() {
    // The first nine cases use the filled layout, with container left at false, and the last nine
    // repeat the same states with container = true.
    PreviewColumn(
        {
            // Empty value: only the placeholder is shown.
            TextFieldUnit(
                containerHeight = 48.dp,
                containerSidePadding = 16.dp,
                shape = 8.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "",
                placeholder = "내용을 입력하세요",
            )
        },
        {
            // A non-empty value hides the placeholder.
            TextFieldUnit(
                containerHeight = 48.dp,
                containerSidePadding = 16.dp,
                shape = 8.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "입력된 텍스트",
                placeholder = "내용을 입력하세요",
            )
        },
        {
            // enabled = false blocks input, but the colors stay the same because none depends on
            // enabled.
            TextFieldUnit(
                containerHeight = 48.dp,
                containerSidePadding = 16.dp,
                shape = 8.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "입력된 텍스트",
                placeholder = "내용을 입력하세요",
                enabled = false,
            )
        },
        {
            // startContent adds the trailing "원" after the weighted input box, 8.dp apart.
            TextFieldUnit(
                containerHeight = 48.dp,
                containerSidePadding = 16.dp,
                shape = 8.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "10000",
                placeholder = "금액을 입력하세요",
                startContent = { Text(text = "원") },
            )
        },
        {
            // PasswordVisualTransformation masks the display, and the non-empty raw value still
            // hides the placeholder.
            TextFieldUnit(
                containerHeight = 48.dp,
                containerSidePadding = 16.dp,
                shape = 8.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "password",
                placeholder = "비밀번호를 입력하세요",
                visualTransformation = PasswordVisualTransformation(),
            )
        },
        {
            // singleLine = false with 120.dp switches to the column layout with 16.dp padding on
            // all sides.
            TextFieldUnit(
                containerHeight = 120.dp,
                containerSidePadding = 16.dp,
                shape = 8.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "첫째 줄\n둘째 줄",
                placeholder = "내용을 입력하세요",
                singleLine = false,
            )
        },
        {
            // Empty multi-line value with a counter: the placeholder sits at the top and "0/100"
            // is pinned to the bottom-right.
            TextFieldUnit(
                containerHeight = 120.dp,
                containerSidePadding = 16.dp,
                shape = 8.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "",
                placeholder = "내용을 입력하세요",
                singleLine = false,
                endContent = { Text(text = "0/100") },
            )
        },
        {
            // Both slots together: "X" sits beside the text at the top right, and "9/100" sits at
            // the bottom right.
            TextFieldUnit(
                containerHeight = 120.dp,
                containerSidePadding = 16.dp,
                shape = 8.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "첫째 줄\n둘째 줄",
                placeholder = "내용을 입력하세요",
                singleLine = false,
                startContent = { Text(text = "X") },
                endContent = { Text(text = "9/100") },
            )
        },
        {
            // A taller single-line field: 56.dp height, 20.dp horizontal inset and a 12.dp corner
            // radius.
            TextFieldUnit(
                containerHeight = 56.dp,
                containerSidePadding = 20.dp,
                shape = 12.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color(0xFFF5F5F5),
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "",
                placeholder = "내용을 입력하세요",
                startContent = { Text(text = "X") },
            )
        },
        {
            // Underline layout: shape and textTintColor are ignored on this path, and 0.dp side
            // padding lets the text start flush with the line's left end.
            TextFieldUnit(
                container = true,
                containerHeight = 48.dp,
                containerSidePadding = 0.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "",
                placeholder = "내용을 입력하세요",
            )
        },
        {
            // A non-empty value in the underline layout hides the placeholder above the 1.5.dp
            // line.
            TextFieldUnit(
                container = true,
                containerHeight = 48.dp,
                containerSidePadding = 0.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "입력된 텍스트",
                placeholder = "내용을 입력하세요",
            )
        },
        {
            // Disabled underline field: it looks the same as the enabled one because no color
            // depends on enabled.
            TextFieldUnit(
                container = true,
                containerHeight = 48.dp,
                containerSidePadding = 0.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "입력된 텍스트",
                placeholder = "내용을 입력하세요",
                enabled = false,
            )
        },
        {
            // Trailing "원" in the underline layout, centered vertically in the 46.5.dp field.
            TextFieldUnit(
                container = true,
                containerHeight = 48.dp,
                containerSidePadding = 0.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "10000",
                placeholder = "금액을 입력하세요",
                startContent = { Text(text = "원") },
            )
        },
        {
            // Masked password in the underline layout; the placeholder stays hidden because the
            // raw value is non-empty.
            TextFieldUnit(
                container = true,
                containerHeight = 48.dp,
                containerSidePadding = 0.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "password",
                placeholder = "비밀번호를 입력하세요",
                visualTransformation = PasswordVisualTransformation(),
            )
        },
        {
            // Multi-line underline field with 0.dp padding: 118.5.dp of content height above the
            // 1.5.dp line.
            TextFieldUnit(
                container = true,
                containerHeight = 120.dp,
                containerSidePadding = 0.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "첫째 줄\n둘째 줄",
                placeholder = "내용을 입력하세요",
                singleLine = false,
            )
        },
        {
            // Empty multi-line underline field: the placeholder is at the top and "0/100" sits at
            // the bottom-right just above the line.
            TextFieldUnit(
                container = true,
                containerHeight = 120.dp,
                containerSidePadding = 0.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "",
                placeholder = "내용을 입력하세요",
                singleLine = false,
                endContent = { Text(text = "0/100") },
            )
        },
        {
            // The underline layout with both slots: "X" is at the top right and "9/100" is at the
            // bottom right.
            TextFieldUnit(
                container = true,
                containerHeight = 120.dp,
                containerSidePadding = 0.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "첫째 줄\n둘째 줄",
                placeholder = "내용을 입력하세요",
                singleLine = false,
                startContent = { Text(text = "X") },
                endContent = { Text(text = "9/100") },
            )
        },
        {
            // 56.dp underline field: 54.5.dp for input, inset 4.dp on each side, with a trailing
            // "X".
            TextFieldUnit(
                container = true,
                containerHeight = 56.dp,
                containerSidePadding = 4.dp,
                shape = 0.dp,
                textStyle = TextStyle.Default,
                textTintColor = Color.White,
                textFocusColor = Color.Black,
                holderTintColor = Color.Gray,
                holderFocusColor = Color.LightGray,
                value = "",
                placeholder = "내용을 입력하세요",
                startContent = { Text(text = "X") },
            )
        },
    )
}
