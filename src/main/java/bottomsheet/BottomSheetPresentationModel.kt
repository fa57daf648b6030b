package bottomsheet

import common.Action2
import com.pritalix.presentation.model.common.BottomSheetAlignment
import com.pritalix.presentation.model.common.ButtonOrientation

/**
 * 바텀시트에 표시할 내용을 담는 모델이다.
 */
data class BottomSheetPresentationModel(
    val topActionBar: TopActionBarModel = TopActionBarModel(),
    val title: BottomSheetTitle? = null,
    val contents: List<BottomSheetContents> = listOf(),
    val alignment: BottomSheetAlignment = BottomSheetAlignment.CENTER,
    val buttonOrientation: ButtonOrientation = ButtonOrientation.HORIZONTAL,
    val buttons: List<ButtonProperty> = listOf(),
    val bottomPassButton: ButtonProperty? = null,
    val dismissListener: Action2? = null
)
