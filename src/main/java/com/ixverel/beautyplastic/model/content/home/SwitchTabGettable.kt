package com.ixverel.beautyplastic.model.content.home

import com.ixverel.beautyplastic.compose.component.block.TitleGettable2
import com.ixverel.beautyplastic.model.ModelGettable

/** 스위치 탭 컨텐츠 Getter 인터페이스 */
interface SwitchTabGettable : ModelGettable, TitleGettable2 {
}
