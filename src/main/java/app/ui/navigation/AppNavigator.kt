/*
 * Declares navigation, dialog, clipboard and toast operations, plus a DataSource2. Only
 * showDatePicker has a body. It wraps its arguments in a SideEffect.Dialog.DatePicker and routes
 * that through showDialog, so implementations get date pickers by handling that dialog type.
 */
package app.ui.navigation

import android.widget.Toast
import com.pritalix.android.ui.delegate.SideEffect
import navigation.NavigationTarget
import source.DataSource2

interface AppNavigator : BaseNavigator {
    val source: DataSource2

    fun push(path: String, params: String = "")
    fun navigate(navTarget: NavigationTarget? = null, callback: (android.content.Context) -> android.content.Intent)

    // 팝업/뷰
    fun showAlertDialog(dialog: SideEffect.AlertDialog)
    fun showBottomDialog(dialog: SideEffect.BottomDialog)
    fun showDialog(dialog: SideEffect.Dialog)

    // 유틸
    fun clipboardCopy(label: String, text: String)
    fun toast(message: String, duration: Int = Toast.LENGTH_SHORT, longDuration: Boolean = false)

    // 편의 기능
    fun showDatePicker(
        initialDate: String? = null,
        maxDate: Long? = null,
        minDate: Long? = null,
        onDateSelected: (String) -> Unit
    ) = showDialog(
        SideEffect.Dialog.DatePicker(
            initialDate = initialDate,
            maxDate = maxDate,
            minDate = minDate,
            onDateSelected = onDateSelected
        )
    )
}
