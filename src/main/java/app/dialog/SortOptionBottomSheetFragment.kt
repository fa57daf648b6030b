/*
 * Hosts a Compose sort-option list in a bottom sheet that opens fully expanded. show() creates the
 * fragment, hands it the option list and two callbacks in memory, and adds it under a fixed tag
 * unless a fragment with that tag already exists. Picking an option or a dismiss request from the
 * content runs the matching callback and closes the sheet. The callbacks are cleared when the view
 * is destroyed.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.filter2.SortOption
import app.filter2.SortOptionSheetContent
import app.resources3.StyleRes
import theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 排序选项 BottomSheet 容器 — 内容由 [SortOptionSheetContent] 渲染
 *
 * 由 [show] 静态方法调用，传入选项列表与选中/取消回调
 */
class SortOptionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Empty by default, which is what an instance not created through show would render.
     */
    private var options: List<SortOption> = emptyList()
    private var onOptionSelected: ((SortOption) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Options and callbacks live only in memory, so a sheet recreated by the system has none;
        // close it and let the caller show it again.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super.onCreateDialog so that the dialog is built with this
        // theme.
        setStyle(STYLE_NO_TITLE, StyleRes.BOTTOM_SHEET_DIALOG_THEME)
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Expanded with skipCollapsed set, the sheet opens at full height and hides without
            // stopping at the collapsed height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        return dialog
    }

    /**
     * The content reads options when it is composed. The callbacks go through private methods, so
     * they use the fields' current, possibly cleared, values.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                SortOptionSheetContent(
                    options,
                    { option -> onOptionPicked(option) },
                    { onDismissRequested() }
                )
            }
        }
    }

    private fun onOptionPicked(option: SortOption) {
        onOptionSelected?.invoke(option)
        // dismissAllowingStateLoss lets the close go through even after state has been saved.
        dismissAllowingStateLoss()
    }

    private fun onDismissRequested() {
        // Only this path invokes onDismiss; a sheet closed any other way does not call it.
        onDismiss?.invoke()
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the caller's lambdas once the view is gone stops this fragment from holding on
        // to them.
        onOptionSelected = null
        onDismiss = null
    }

    companion object {
        /**
         * 显示排序选项 BottomSheet，已显示时不重复显示
         *
         * @param fragmentManager 用于显示的 FragmentManager
         * @param options 可选排序项
         * @param onOptionSelected 点击某项的回调
         * @param onDismiss 关闭回调
         */
        fun show(
            fragmentManager: FragmentManager,
            options: List<SortOption>,
            onOptionSelected: (SortOption) -> Unit,
            onDismiss: () -> Unit
        ) {
            // If any fragment already holds this tag, the call returns without showing a second
            // sheet.
            if (fragmentManager.findFragmentByTag("SortOptionBottomSheet") != null) return
            SortOptionBottomSheetFragment().apply {
                // The fields are filled before show, so they are set by the time onCreateView
                // builds the content.
                this.options = options
                this.onOptionSelected = onOptionSelected
                this.onDismiss = onDismiss
            }.show(fragmentManager, "SortOptionBottomSheet")
        }
    }
}
