package com.ixverel.beautyplastic.compose.component.unit

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.ixverel.beautyplastic.compose.theme.getBabiColorScheme
import com.ixverel.beautyplastic.compose.theme.getBabiTypography

/**
 * 입력 테스트 컴포넌트
 */
@Preview(showBackground = true)
@Composable
fun InputUnitPreview() {
    PreviewColumn(
        {
            PriceInputUnitComponent(price = 100)
        },
        {
            // Price 0 shows the placeholder state.
            PriceInputUnitComponent(price = 0, placeholder = "가격입력")
        }
    )
}

/**
 * 가격 입력 컴포넌트
 * @param price      현재가격
 * @param placeholder    입력 텍스트
 * @param textAlign     텍스트 위치 설정
 * @param textColor     텍스트 색상
 * @param textStyle     텍스트 스타일
 * @param cursorBrush   커서 색상
 * @param focusRequester 포커스 감지 상태
 * @param onValueChange 텍스트 변경 값 설정된경우 호출
 * @param onFocusChange 포커스 변경 상태 설정된 경우 호출
 * @param onFocusLost   포커스 상실 설정된경우 호출시 마지막 가격 반환
 */
@SuppressLint("RememberReturnType")
@Composable
fun PriceInputUnitComponent(
    price: Long,                                            // 현재가격
    placeholder: String = "",                               // 입력 텍스트
    textAlign: TextAlign = TextAlign.Start,                 // 텍스트 위치 설정
    textStyle: TextStyle = MaterialTheme.getBabiTypography().header3,     // 텍스트 스타일
    textColor: Color = MaterialTheme.getBabiColorScheme().labelCommon9,   // 텍스트 색상
    cursorBrush: Brush = SolidColor(MaterialTheme.getBabiColorScheme().labelCommon9), // 커서 색상
    focusRequester: FocusRequester = remember { FocusRequester() },     // 포커스 감지 상태
    onValueChange: (Long) -> Unit = {},                     // 텍스트 변경 값 설정된경우 호출
    onFocusChange: (Boolean) -> Unit = {},                  // 포커스 변경 상태 설정된 경우 호출
    onFocusLost: (Long) -> Unit = {},                       // 포커스 상실 설정된경우 호출시 마지막 가격 반환
) {
    // Zero or a negative price shows an empty field, so the placeholder appears and a typed 0
    // never stays visible.
    val inputPrice = if (price > 0) "$price" else ""
    // Colour, alignment and bold always override whatever textStyle carries.
    val style = textStyle.copy(color = textColor, fontWeight = FontWeight.Bold, textAlign = textAlign)
    // NumberPassword brings up a digits-only keypad.
    val keyboardOption = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)

    // Non-digits are dropped from each edit, and an empty or too-long input that does not fit in a
    // Long becomes 0. For example, "1,2a3" becomes 123.
    BasicTextField(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { state ->
                onFocusChange(state.isFocused)
                // This reports the price passed in, not the field text, so it is only current if
                // the caller feeds each onValueChange result back as price.
                if (!state.isFocused) onFocusLost(price)
            },
        singleLine = true,
        textStyle = style,
        value = inputPrice,
        onValueChange = { onValueChange(it.filter { char -> char.isDigit() }.toLongOrNull() ?: 0) },
        keyboardOptions = keyboardOption,
        visualTransformation = PriceVisualTransformation(),
        cursorBrush = cursorBrush,
        decorationBox = {
            // 가격이 없으면 입력 텍스트 표시
            if (price <= 0) Text(
                text = placeholder,
                color = MaterialTheme.getBabiColorScheme().labelCommon5,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
                style = textStyle
            )
            it.invoke()
        }
    )
}
