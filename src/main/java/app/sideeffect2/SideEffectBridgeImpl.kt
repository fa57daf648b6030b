/*
 * Turns view-model side effects into Android UI actions: dialogs, scheme handling, toasts,
 * clipboard copies and navigation. handle passes the caller's id and pairs each dialog with a
 * private action that only returns Unit. handleDirect, reached through dispatch, passes 0 as the
 * id and forwards a caller-supplied action. It also adds snack bars and does not handle
 * navigation. Both branch on the effect type into the same private helpers, which use the context
 * given at call time and keep no state.
 */
package app.sideeffect2

import com.ixverel.beautyplastic.R

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.Composable
import sideeffect.SideEffectBridge
import app.resources3.ResourceIds2
import app.ui.showSingleToast
import app.ui.showToast
import app.ui.showToastWithDuration
import com.pritalix.android.ui.ViewEvent
import com.pritalix.android.ui.ViewModel
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.delegate.mapper.DialogMapper
import com.ixverel.beautyplastic.helper.SchemeHandler

open class SideEffectBridgeImpl(): SideEffectBridge {
    @Composable
    override fun handle(
        context: Context,
        model: ViewModel<out ViewEvent>,
        id: Int,
        effect: SideEffect
    ) {
        // Effects of any other type, SnackBar included, reach the empty else branch and are
        // ignored on this path.
        when (effect) {
            is SideEffect.Dialog -> {
                // The method references passed as action only return Unit, so a dialog's action
                // adds nothing beyond DialogMapper's own handling.
                DialogMapper.mapDialogSideEffect(context, id, effect, action = ::unitDialogAction)
            }
            is SideEffect.AlertDialog -> {
                DialogMapper.mapAlertDialogSideEffect(context, id, effect, action = ::unitAlertDialogAction)
            }
            is SideEffect.BottomDialog -> {
                DialogMapper.mapBottomDialogSideEffect(context, id, effect, action = ::unitBottomDialogAction)
            }
            is SideEffect.Scheme -> {
                handleScheme(context,effect)
            }
            is SideEffect.Toast -> {
                handleToast(context,effect)
            }
            is SideEffect.ClipboardCopy -> {
                handleClipboardCopy(context,effect)
            }

            is SideEffect.Navigation -> {
                handleNavigation(context,effect)
            }

            else -> {}
        }
    }

    @Composable
    fun handleDirect(
        context: Context,
        effect: SideEffect,
        action: () -> Unit
    ) {
        // Navigation effects are not matched here, so they fall into the empty else branch.
        when (effect) {
            is SideEffect.Dialog -> {
                // The id is fixed at 0 for all three dialog kinds on this path.
                DialogMapper.mapDialogSideEffect(context, 0, effect, action = action)
            }
            is SideEffect.AlertDialog -> {
                DialogMapper.mapAlertDialogSideEffect(context, 0, effect, action = action)
            }
            is SideEffect.BottomDialog -> {
                DialogMapper.mapBottomDialogSideEffect(context, 0, effect, action=action)
            }
            is SideEffect.Scheme -> {
                handleScheme(context,effect)
            }

            is SideEffect.Toast -> {
                handleToast(context,effect)
            }
            is SideEffect.ClipboardCopy -> {
                handleClipboardCopy(context,effect)
            }
            is SideEffect.SnackBar -> {
                handleSnackBar(context, effect)
            }
            else -> {}
        }

    }

    /**
     * Because it is open, subclasses can reroute direct effects; by default it forwards its
     * arguments unchanged to handleDirect.
     */
    @Composable
    open fun dispatch(
        context: Context,
        effect: SideEffect,
        action: () -> Unit
    ) = handleDirect(context, effect, action)

    /**
     * Returns Unit only; handle uses these three as its dialog actions.
     */
    private fun unitDialogAction(): Unit{
        return Unit
    }
    private fun unitAlertDialogAction():Unit{
        return Unit
    }
    private fun unitBottomDialogAction(): Unit{
        return Unit
    }
    private fun SideEffectBridgeImpl.handleScheme(
        context: Context,
        effect: SideEffect.Scheme
    ) {
        // The safe cast gives a null activity when the context is not an Activity, and that null
        // is what SchemeHandler receives.
        SchemeHandler.handleScheme(
            activity = context as? Activity,
            scheme = effect.scheme,
            title = effect.title,
        )
    }

    private fun SideEffectBridgeImpl.handleToast(
        context: Context,
        effect: SideEffect.Toast
    ) {
        // The cancelable flag chooses between the two toast helpers; both receive the effect's
        // duration.
        if (effect.cancelable) {
            context.showSingleToast(effect.text, effect.duration)
        } else {
            context.showToastWithDuration(effect.text, effect.duration)
        }
    }

    private fun SideEffectBridgeImpl.handleSnackBar(
        context: Context,
        effect: SideEffect.SnackBar
    ) {
        // A snack bar is shown as a plain toast with only its text; no duration is passed.
        context.showToast(effect.text)
    }

    private fun SideEffectBridgeImpl.handleClipboardCopy(
        context: Context,
        effect: SideEffect.ClipboardCopy
    ) {
        // A null service, or one that is not a ClipboardManager, skips both the copy and the
        // confirmation toast.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.let {
            val clip = ClipData.newPlainText(effect.label, effect.text)
            it.setPrimaryClip(clip)
            // The confirmation toast is shown only after setPrimaryClip returns.
            context.showToast(context.getString(R.string.clipboard_copied))
        }
    }

    private fun SideEffectBridgeImpl.handleNavigation(
        context: Context,
        effect: SideEffect.Navigation
    ) {
        // create builds the intent from the context; a null intent opens nothing.
        val intent = effect.create(context) ?: return
        // With a result set, the intent launches through it; with a null result, the context
        // starts the activity instead.
        effect.result?.launch(intent) ?: context.startActivity(intent)
    }
}
