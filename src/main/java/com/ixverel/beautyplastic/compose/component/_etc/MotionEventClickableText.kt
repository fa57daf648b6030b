package com.ixverel.beautyplastic.compose.component._etc

import android.view.MotionEvent
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * ## 클릭 가능한 텍스트 컴포저블
 *
 * - "문자열 안에 클릭 가능한 부분(예: 링크나 버튼 역할을 하는 텍스트)을 처리할 때 사용"
 * 클릭 이벤트를 감지하면 해당 위치의 문자 오프셋을 onClick 으로 전달한다.
 * @param [text] 사용자에게 표시할 텍스트
 * @param [modifier] 텍스트에 적용할 Modifier
 * @param [style] 텍스트 스타일(글꼴, 색상 등)
 * @param [softWrap] 텍스트가 영역을 초과할 경우 다음 줄로 자동 줄바꿈
 * @param [overflow] 텍스트가 표시 영역을 넘어설 경우 처리 방식(예: 잘라내기, 말줄임표 표시)
 * @param [maxLines] 텍스트의 최대 줄 수
 * @param [onTextLayout] 텍스트 레이아웃 완료 후 콜백
 * @param [onClick] 사용자가 클릭했을 때 호출되는 콜백(클릭한 위치의 문자 오프셋 전달)
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MotionEventClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int) -> Unit
) {
    // Kept in state so the touch handler can read the latest layout. It stays null until BasicText
    // reports its first layout.
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) } // 클릭 이벤트를 처리하기 위한 텍스트 레이아웃 결과 저장

    // Keyed on onClick so a new callback replaces the captured lambda instead of leaving the old
    // one in use.
    val _onClick = remember(onClick) {
        { it: MotionEvent ->
            when (it.action) {
                // Only the finger-up position counts as a click. Down and move events are ignored
                // but still claimed.
                MotionEvent.ACTION_UP -> {
                    val pos = Offset(it.x, it.y)
                    // A touch before the first layout reports nothing, because the result is still
                    // null.
                    textLayoutResult.value?.let { layoutResult ->
                        onClick(layoutResult.getOffsetForPosition(pos))
                    }
                }
            }
            // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
            // flowing to this filter up to ACTION_UP.
            true
        }
    }

    val _modifier = modifier.then(
        Modifier.pointerInteropFilter(
            onTouchEvent = _onClick
        )
    )

    // Stores the result before forwarding it, so clicks resolve against the same layout the caller
    // receives.
    val _onTextLayout = remember(onTextLayout) {
        { it: TextLayoutResult ->
            // 텍스트 레이아웃 결과 저장 및 콜백 호출
            textLayoutResult.value = it
            onTextLayout(it)
        }
    }

    // The color argument overrides any color set in style, so text always uses the fixed
    // FixedColorProvider value.
    BasicText(
        text = text,
        modifier = _modifier, // pointerInteropFilter 로 터치 이벤트를 처리.
        style = style,
        onTextLayout = _onTextLayout, // 텍스트 레이아웃 처리
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        color = FixedColorProvider
    )
}
