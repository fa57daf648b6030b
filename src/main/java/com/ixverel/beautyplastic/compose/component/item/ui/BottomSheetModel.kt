package com.ixverel.beautyplastic.compose.component.item.ui

/**
 * BottomSheet 를 구성하는 모델
 *
 * [topActionBar] : 상단 Action Bar
 * [title] : 타이틀 명
 * [contents] : 위 요소 사이에 들어갈 Items
 * [bottomSheetAlignment] : BottomSheet 정렬 속성
 * [buttonOrientation] : 버튼 정렬 속성
 * [buttons] : 버튼들
 * [bottomPassButton] : 건너뛰기 버튼
 */
data class BottomSheetModel(
    // 액션바 영역
    val topActionBar: TopActionBar = TopActionBar(),
    // 제목 영역 (Title)
    val title: Title? = null,
    // 가변 콘텐츠 영역
    val contents: List<BottomSheetContent> = emptyList(),
    // 콘텐츠 정렬 기준
    val bottomSheetAlignment: BottomSheetAlignment = BottomSheetAlignment.CENTER,
    // 버튼 정렬 기준
    val buttonOrientation: ButtonOrientation = ButtonOrientation.HORIZONTAL,
    // 버튼 리스트 (수직, 수평 배열)
    val buttons: List<ButtonProperty> = emptyList(),
    // 건너뛰기 항목
    val bottomPassButton: ButtonProperty? = null,
)
