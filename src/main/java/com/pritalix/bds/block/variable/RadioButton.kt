package com.pritalix.bds.block.variable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * 라디오 버튼의 "수치·크기·여백" 정의 객체.
 * 기본 지오메트리(링 지름/두께/간격, 내부 도트/체크 크기)를 상수로 관리한다.
 */
object RadioButton {

    /** 링(외곽 원) 전체 지름. 기본값 24dp */
    private val RADIO_OUTER_SIZE = 24.dp

    fun getOuterSize() = RADIO_OUTER_SIZE

    /** 링 두께. 1.5dp */
    private val RADIO_RING_STROKE_WIDTH = 1.5.dp

    fun getRingStrokeWidth() = RADIO_RING_STROKE_WIDTH

    /** 링과 내부 도트 사이의 간격. 기본 2dp */
    private val RADIO_RING_GAP = 2.dp

    fun getRingGap() = RADIO_RING_GAP

    /** 내부 도트(원) 지름. 기본 14dp */
    private val RADIO_INNER_DOT_SIZE = 14.dp

    fun getInnerDotSize() = RADIO_INNER_DOT_SIZE

    /** 체크 버튼 기준 체크 아이콘의 상하좌우 여백. 기본 9dp */
    private val RADIO_CHECK_OFFSET = 9.dp

    fun getCheckOffset() = RADIO_CHECK_OFFSET

    /** 체크 아이콘 한 변의 길이. 기본 7dp */
    private val RADIO_CHECK_SIZE = 7.dp

    fun getCheckSize() = RADIO_CHECK_SIZE

    /**
     * "기본형 점" 컬러.
     * Active·Default에서만 노출되며, 선택 주조색(Primary/Neutral)을 따른다.
     */
    @Composable
    fun getInnerDotColor(type: Type, status: Status, color: ColorStyle): Color =
        if (status == Status.ACTIVE && type == Type.DEFAULT) {
            // Only ACTIVE with DEFAULT shows the dot. Every other combination, DISABLED included,
            // returns transparent.
            color.main
        } else {
            Color.Transparent
        }

    /**
     * "체크형" 채움색.
     * Active·Check에서는 선택 컬러(Primary/Neutral)를, Disabled에서는 Neutral light를 따른다.
     */
    @Composable
    fun getFillColor(type: Type, status: Status, color: ColorStyle): Color =
        if (status == Status.DISABLED) {
            SemanticColorToken.Content.Neutral.light
        } else if (status == Status.ACTIVE && type == Type.CHECK) {
            color.main
        } else {
            Color.Transparent
        }

    /**
     * 외곽 링 컬러.
     * - Active·Default: 항상 Neutral
     * - Inactive: Neutral
     * - 그 외(Disabled 포함): Transparent
     */
    @Composable
    fun getRingColor(type: Type, status: Status): Color =
        if (status == Status.INACTIVE) {
            SemanticColorToken.Content.Neutral.light
        } else if (status == Status.ACTIVE && type == Type.DEFAULT) {
            SemanticColorToken.Content.Neutral.light
        } else {
            Color.Transparent
        }

    /**
     * 체크 아이콘 컬러.
     * Active·Check에서만 Neutral inverse, 그 외 상태는 투명.
     */
    @Composable
    fun getCheckColor(type: Type, status: Status): Color =
        if (status == Status.ACTIVE && type == Type.CHECK) {
            // The inverse color is used because this mark sits on the filled circle. A disabled
            // CHECK keeps its fill but shows no check mark.
            SemanticColorToken.Content.Neutral.inverse
        } else {
            Color.Transparent
        }

    /** 라디오 버튼의 내부 표시 타입 */
    enum class Type {
        /** 기본형: 점(dot) 표시 */
        DEFAULT,

        /** 체크형: 채움 + 체크 표시 */
        CHECK
    }

    /** 라디오 버튼의 상태 */
    enum class Status {
        /** 선택되지 않은 상태 */
        INACTIVE,

        /** 선택된 상태 */
        ACTIVE,

        /** 비활성화 상태 */
        DISABLED
    }

    /** 라디오 버튼의 색상 스타일 */
    enum class ColorStyle {
        /** 무채색 계열 */
        NEUTRAL,

        /** 브랜드 주색 계열 */
        PRIMARY;

        /** 기본 강조 색상 */
        val main: Color
            /**
             * This getter is composable because it reads theme tokens. The dot and fill color
             * functions that use it must therefore run inside composition.
             */
            @Composable
            get() = when (this) {
                PRIMARY -> SemanticColorToken.Content.Primary.default
                NEUTRAL -> SemanticColorToken.Content.Neutral.default
            }
    }

}
