/*
 * Defines a sealed set of one-shot UI requests: toasts, clipboard copies, navigations, scheme
 * links, bottom sheets, alert dialogs and other dialogs. A delegate emits them and a screen
 * renders them. Each variant carries only data and callbacks, and the consumer decides how to show
 * it. BottomDialog, AlertDialog and Dialog are also marked ComposableSideEffect. Because the
 * hierarchy is sealed, an exhaustive `when` over SideEffect must cover every variant, so adding
 * one breaks such consumers until they handle it. Lambdas stored in these data classes compare by
 * reference, so two instances built with separately created lambdas are never equal.
 */
package com.ixverel.beautyplastic.delegate.model

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.item.ui.BottomSheetModel
import com.ixverel.beautyplastic.extension.restartApp
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospitalCell
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.message.MessageCoupon
import com.ixverel.beautyplastic.model.content.user.Popup
import com.ixverel.beautyplastic.model.network.NetworkPopup
import com.ixverel.beautyplastic.view.dialog.BottomPopupDialog
import com.ixverel.beautyplastic.view.dialog.SelectSatisfactionDialog
import java.util.Date

sealed class SideEffect {
    /**
     * Text is nullable, and duration uses the platform Toast constants, defaulting to
     * LENGTH_SHORT.
     */
    data class Toast(
        val text: String?,
        val duration: Int = android.widget.Toast.LENGTH_SHORT,
        val cancelable: Boolean = false,
    ) : SideEffect()

    data class ClipboardCopy(
        val messageCoupon: MessageCoupon
    ) : SideEffect()

    /**
     * Intent creation is split into two steps. Calling create yields a builder, and that builder
     * needs a Context to produce the Intent, so the Intent can only be built where a Context
     * exists. The builder may return null. The launcher is optional and defaults to null.
     */
    data class Navigation(
        val result: ActivityResultLauncher<Intent>? = null,
        val create: () -> ((Context) -> Intent?),
    ) : SideEffect()

    data class Scheme(
        val scheme: String?,
        val title: String? = "",
    ) : SideEffect()

    sealed class BottomDialog : SideEffect(), ComposableSideEffect {
        /**
         * canceledOnTouchOutside is nullable, unlike cancelable. A consumer can therefore tell
         * "not set" apart from an explicit true or false.
         */
        data class SelectOption(
            val options: List<Option>,
            val cancelable: Boolean = true,
            val canceledOnTouchOutside: Boolean? = null,
        ) : BottomDialog() {
            /**
             * There are three row shapes. Typed shows a type label and text, each with its own
             * colour. Normal shows text only. Dismiss has text and an optional listener. Colours
             * are colour resource IDs taken from R.color, not ARGB values, and both default to
             * grey_800.
             */
            sealed class Option {
                data class Typed(
                    val optionType: String?,
                    val optionStr: String?,
                    val clickListener: View.OnClickListener?,
                    val close: Boolean = false,
                    val contentDescription: String? = null,
                    val optionTypeColor: Int = R.color.grey_800,
                    val optionStrColor: Int = R.color.grey_800,
                ) : Option()

                data class Normal(
                    val optionStr: String?,
                    val clickListener: View.OnClickListener?,
                    val close: Boolean = false,
                    val contentDescription: String? = null,
                    val optionStrColor: Int = R.color.grey_800,
                ) : Option()

                data class Dismiss(
                    val optionStr: String?,
                    val clickListener: View.OnClickListener? = null,
                ) : Option()
            }
        }

        data class BottomPopup(
            val builder: BottomPopupDialog.Builder,
            val adjustViewBounds: Boolean,
        ) : BottomDialog()

        data class ComposeBottomPopup(
            val bottomSheetModel: BottomSheetModel,
        ) : BottomDialog()

        /**
         * The date is passed to the sheet, and buttonCallback is a plain lambda with no dialog
         * argument.
         */
        data class AskEventCoolTime(
            val date: Date,
            val buttonCallback: () -> Unit
        ) : BottomDialog()

        data class CategoryAdHospitalBottomSheetDialog(
            val targetHospital: CategoryAdHospitalCell,
            val otherHospitals: List<CategoryAdHospitalCell>,
            val title: String,
            val subtitle: String,
            val category: String,
            val from: String,
        ) : BottomDialog()

        data class EventAskMemoGuideBottomSheet(
            val denyReason: EventAskMemoEnterDenyReason,
            val name: String?,
            val nextScheme: String?,
        ) : BottomDialog()

        /**
         * Each button is a label/action pair, and the label may be null. The positive pair is
         * required, while the negative pair can be left out entirely.
         */
        data class ChatNoticeBottomSheet(
            val channelUrl: String,
            val title: String? = null,
            val description: String? = null,
            val positiveButton: Pair<String?, () -> Unit>,
            val negativeButton: Pair<String?, () -> Unit>? = null,
        ) : BottomDialog()
    }

    /**
     * Subclasses override title and msg but pass only those two to this constructor. As a result,
     * cancelable keeps its default of true for every variant declared here.
     */
    sealed class AlertDialog(
        open val title: String? = null,
        open val msg: String? = null,
        open val cancelable: Boolean = true,
    ) : SideEffect(), ComposableSideEffect {
        data class Default(
            override val title: String? = null,
            override val msg: String? = null,

            val positiveButtonStr: String? = null,
            val positiveButtonClickListener: DialogInterface.OnClickListener? = null,

            val negativeButtonStr: String? = null,
            val negativeButtonClickListener: DialogInterface.OnClickListener? = null,
        ) : AlertDialog(title, msg)

        /**
         * options holds plain strings. optionAction gets the dialog, the clicked `which` value and
         * a Context.
         */
        data class Optional(
            override val title: String? = null,
            override val msg: String? = null,
            val options: List<String> = emptyList(),
            val optionAction: (DialogInterface, Int, Context) -> Unit = { dialog, which, context ->
                when (which) {
                    // Any `which` other than BUTTON_POSITIVE or BUTTON_NEGATIVE, such as a neutral
                    // button or a list index, falls through and does nothing.
                    DialogInterface.BUTTON_POSITIVE -> dialog.dismiss()
                    // The dialog is dismissed first, and then the app is restarted through the
                    // caller-supplied Context.
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                        context.restartApp()
                    }
                }
            },

            ) : AlertDialog(title, msg)

        /**
         * The positive label is non-null with a default, while the negative label stays nullable.
         * Listeners here are plain lambdas rather than DialogInterface listeners.
         */
        data class ComposeAlertDialog(
            override val title: String? = null,
            override val msg: String? = null,
            val positiveButtonStr: String = "",
            val positiveButtonClickListener: (() -> Unit)? = null,
            val negativeButtonStr: String? = null,
            val negativeButtonClickListener: (() -> Unit)? = null,
        ) : AlertDialog(title, msg)
    }

    /**
     * Unlike AlertDialog, this group has no shared fields, so each variant declares its own.
     */
    sealed class Dialog : SideEffect(), ComposableSideEffect {
        data class ComposeCheckDialog(
            val title: String? = null,
            val msg: String? = null,
            val positiveButtonStr: String? = null,
            val positiveButtonClickListener: (() -> Unit)? = null,
            val negativeButtonStr: String? = null,
            val negativeButtonClickListener: (() -> Unit)? = null,
            val cancelable: Boolean = true
        ) : Dialog()
        data class SelectSatisfaction(val builder: SelectSatisfactionDialog.Builder) : Dialog()

        data class CheckDialog(val checkDialogHelper: CheckDialogHelper) : Dialog()

        /**
         * The positive action defaults to a no-op, so emitting DeletePost() without an argument
         * runs nothing on confirm.
         */
        data class DeletePost(
            val positiveClickListener: () -> Unit = {}
        ) : Dialog()

        data class DeleteComment(val checkDialogHelper: CheckDialogHelper) : Dialog()

        data class Delete(
            val msg: String? = null,
            val positiveClickListener: DialogInterface.OnClickListener? = null
        ) : Dialog()

        /**
         * path is required. networkCallHandler receives three strings and defaults to a no-op.
         */
        data class Report(
            val path: String,
            val networkCallHandler: (String, String, String) -> Unit = { _, _, _ ->
            }
        ): Dialog()

        /**
         * Holds a message and an optional NetworkPopup, both nullable. toastDuration defaults to
         * LENGTH_SHORT.
         */
        data class ServerAlert(
            val message: String?,
            val popup: NetworkPopup?,
            val toastDuration: Int = android.widget.Toast.LENGTH_SHORT,
        ) : Dialog()

        data class EventPopup(val popup: Popup? = null) : Dialog()

        /**
         * As an object it carries no data, so every emission of it is the same instance.
         */
        object ProtectPrivacy : Dialog()

        data class EventSurveyPopup(val cid: String) : Dialog()

        /**
         * All three flags default to false. nextHandler is optional.
         */
        data class UserVerification(
            val hideBack: Boolean = false,
            val alwaysNext: Boolean = false,
            val noHistory: Boolean = false,
            val nextHandler: (() -> Unit)? = null
        ) : Dialog()

        object DormantVerification : Dialog()
        /**
         * The listener receives the chosen domain string. With the default empty domains list,
         * there is nothing to choose.
         */
        data class DomainOptionDialog(
            val selectedDomainListener: ((domain: String) -> Unit)? = null,
            val domains: List<String> = emptyList()
        ) : Dialog()

        /**
         * mode is a required string, and okHandler is an optional Runnable.
         */
        data class CustomFindDialog(
            val mode: String,
            val okHandler: Runnable? = null
        ) : Dialog()
    }
}
