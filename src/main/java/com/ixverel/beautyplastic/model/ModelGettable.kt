package com.ixverel.beautyplastic.model

import com.ixverel.beautyplastic.compose.component.block.CategoryAdAction
import com.ixverel.beautyplastic.compose.component.block.ClickActionGettable2
import com.ixverel.beautyplastic.compose.component.block.ComposeBlock
import com.ixverel.beautyplastic.compose.component.block.LabelGettable
import com.ixverel.beautyplastic.compose.component.block.ModelDetailGettable
import com.ixverel.beautyplastic.compose.component.block.ModelIdGettable
import com.ixverel.beautyplastic.compose.component.block.ServiceTypeGettable

/**
 * Model에서 사용하는 API 접근자 인터페이스들을 묶은 인터페이스입니다.
 */
interface ModelGettable : CategoryAdAction,
    ClickActionGettable2, LabelGettable, ModelIdGettable, ComposeBlock,
    ServiceTypeGettable, ModelDetailGettable {

}
