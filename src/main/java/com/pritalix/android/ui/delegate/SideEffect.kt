/*
 * Describes one-off UI actions as immutable values: toasts, snack bars, scheme links, navigation,
 * clipboard copies, alert dialogs, other dialogs and bottom dialogs, all under one sealed root.
 * Each value carries its own callbacks as lambdas or Android listeners. Because these are data
 * classes, equality also compares those callbacks, by reference, so two otherwise identical
 * instances with different lambda objects are unequal. Some subtypes also implement
 * ComposableSideEffect next to their place in the hierarchy.
 */
package com.pritalix.android.ui.delegate

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.LocationProvider
import com.pritalix.android.ui.model.NetworkPopup
import com.pritalix.android.ui.model.Popup
import app.filter2.FilterBottomSheetRequest
import app.filter2.FilterBottomSheetResult
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import java.util.Date

/**
 * Sealed, so every direct subclass is declared here and a when over direct children can be
 * exhaustive. Dialog and BottomDialog are open, though, so a when over their subtypes needs an
 * else branch.
 */
sealed class SideEffect {

    /**
     * Only text is required. Duration defaults to 0 and cancelable to false.
     */
    data class Toast(val text: String?, val duration: Int = 0, val cancelable: Boolean = false) :
        SideEffect()

    /**
     * Only text must be given. The button fields default to null and duration to -1.
     */
    data class SnackBar(
        val text: String?,
        val buttonText: String? = null,
        val buttonScheme: String? = null,
        val duration: Int = -1
    ) :
        SideEffect()

    /**
     * Title defaults to an empty string, not null, so omitting it differs from passing null.
     */
    data class Scheme(val scheme: String?, val title: String? = "") : SideEffect()

    /**
     * The intent is not stored. create builds it from a Context supplied later, and may return
     * null. The launcher and requestCode are both optional.
     */
    data class Navigation(
        val result: ActivityResultLauncher<Intent>? = null,
        val create: (Context) -> Intent?,
        val requestCode: Int? = null
    ) :
        SideEffect()


    data class ClipboardCopy(
        val label: String,
        val text: String
    ) : SideEffect()


    /**
     * Every subtype below passes true for cancelable, so none of them can set it to false.
     * Subtypes override title and msg and feed the same values to this constructor.
     */
    sealed class AlertDialog(
        open val title: String? = null,
        open val msg: String? = null,
        open val cancelable: Boolean = true
    ) : SideEffect() {

        /**
         * Unlike Default, the positive label is non-null and defaults to an empty string. The
         * listeners are plain no-argument lambdas.
         */
        data class ComposeAlertDialog(
            override val title: String? = null,
            override val msg: String? = null,
            val positiveButtonStr: String = "",
            val positiveButtonClickListener: (() -> Unit)? = null,
            val negativeButtonStr: String? = null,
            val negativeButtonClickListener: (() -> Unit)? = null
        ) : AlertDialog(title, msg, true),
            ComposableSideEffect

        /**
         * Its listeners are DialogInterface.OnClickListener, so they receive the dialog and the
         * clicked button.
         */
        data class Default(
            override val title: String? = null,
            override val msg: String? = null,
            val positiveButtonStr: String? = null,
            val positiveButtonClickListener: DialogInterface.OnClickListener? = null,
            val negativeButtonStr: String? = null,
            val negativeButtonClickListener: DialogInterface.OnClickListener? = null
        ) :
            AlertDialog(title, msg, true)


        /**
         * Title and message are fixed here; only the handler, which takes a
         * LocationProvider.LocationInfo, varies.
         */
        data class CustomGeoLocationInputDialog(
            val customGeoLocationHandler: (LocationProvider.LocationInfo) -> Unit
        ) : AlertDialog("위/경도를 입력해주세요", "", true)

        /**
         * optionAction defaults to a no-op, and is given the dialog, an Int and a Context.
         */
        data class Optional(
            override val title: String? = null,
            override val msg: String? = null,
            val options: List<String> = emptyList(),
            val optionAction: (DialogInterface, Int, Context) -> Unit = { _: DialogInterface, _: Int, _: Context -> }
        ) : AlertDialog(title, msg, true)
    }

    /**
     * Open and non-abstract, so a bare Dialog() can be created and it can be subclassed outside
     * this file.
     */
    open class Dialog : SideEffect() {

        data class Delete(
            val msg: String? = null,
            val positiveClickListener: DialogInterface.OnClickListener? = null
        ) : Dialog()

        /**
         * Both message and popup may be null.
         */
        data class ServerAlert(
            val message: String?,
            val popup: NetworkPopup?,
            val toastDuration: Int = 0
        ) : Dialog()

        /**
         * The handler takes three strings and defaults to a no-op.
         */
        data class Report(
            val path: String,
            val networkCallHandler: (String, String, String) -> Unit = { _: String, _: String, _: String -> }
        ) : Dialog()

        data class EventSurveyPopup(
            val cid: String
        ) : Dialog()

        /**
         * Carries two separate cancel flags, both true by default.
         */
        data class ComposeCheckDialog(
            val title: String? = null,
            val msg: String? = null,
            val positiveButtonStr: String? = null,
            val positiveButtonClickListener: (() -> Unit)? = null,
            val negativeButtonStr: String? = null,
            val negativeButtonClickListener: (() -> Unit)? = null,
            val cancelable: Boolean = true,
            val cancelableWithBackButton: Boolean = true
        ) : Dialog(), ComposableSideEffect

        data class DomainOptionDialog(
            val selectedDomainListener: ((String) -> Unit)? = null,
            val domains: List<String> = emptyList()
        ) : Dialog()

        data class LocationTermDialog(
            val requestPermissionLauncher: ActivityResultLauncher<Array<String>>
        ) : Dialog()

        data class CustomFindDialog(
            val mode: String,
            val okHandler: Runnable? = null
        ) : Dialog()

        /**
         * A singleton with no data, so every use is the same instance.
         */
        object DormantVerification : Dialog()

        /**
         * Uses the fully qualified Popup because the imported Popup from the ui.model package is a
         * different class.
         */
        data class EventPopup(
            val popup: com.ixverel.beautyplastic.model.content.user.Popup? = null,
        ) : Dialog()

        /**
         * Defaults to a no-op click action.
         */
        data class DeletePost(
            val positiveClickListener: () -> Unit = { } ,
            ) : Dialog()

        object ProtectPrivacy : Dialog()

        /**
         * The initial date is a String while the bounds are Long, and the chosen date comes back
         * as a String.
         */
        data class DatePicker(
            val initialDate: String? = null,
            val maxDate: Long? = null,
            val minDate: Long? = null,
            val onDateSelected: (String) -> Unit
        ) : Dialog(), ComposableSideEffect

        /**
         * All flags default to false and the next handler to null.
         */
        data class UserVerification(
            val hideBack: Boolean = false,
            val alwaysNext: Boolean = false,
            val noHistory: Boolean = false,
            val nextHandler: (() -> Unit)? = null
        ) : Dialog()

        /** A dialog built with CheckDialogHelper, shown as the helper builds it. */
        data class CheckDialog(val checkDialogHelper: CheckDialogHelper) : Dialog()

    }


    /**
     * Open like Dialog, with the same consequences for when expressions.
     */
    open class BottomDialog : SideEffect() {

        /**
         * canceledOnTouchOutside is a nullable Boolean with default null, so it has a third state
         * besides true and false. cancelable defaults to true.
         */
        data class SelectOption(
            val options: List<Option>,
            val cancelable: Boolean = true,
            val canceledOnTouchOutside: Boolean? = null
        ) : BottomDialog() {

            /**
             * Normal and Typed default text colors to the same colour resource ID, as
             * SelectOptionDialog.Builder takes them.
             */
            sealed class Option {
                /**
                 * close defaults to false.
                 */
                data class Normal(
                    val optionStr: String?,
                    val clickListener: View.OnClickListener?,
                    val close: Boolean = false,
                    val contentDescription: String? = null,
                    val optionStrColor: Int = R.color.grey_800
                ) : Option()

                /**
                 * Has no close flag, content description or colours, and its listener is optional.
                 */
                data class Dismiss(
                    val optionStr: String?,
                    val clickListener: View.OnClickListener? = null
                ) : Option()

                /**
                 * Adds an optionType label with its own colour next to the option text.
                 */
                data class Typed(
                    val optionType: String?,
                    val optionStr: String?,
                    val clickListener: View.OnClickListener?,
                    val close: Boolean = false,
                    val contentDescription: String? = null,
                    val optionTypeColor: Int = R.color.grey_800,
                    val optionStrColor: Int = R.color.grey_800
                ) : Option()
            }
        }


        /**
         * Carries a Date and a single button callback.
         */
        data class AskEventCoolTime(val date: Date, val buttonCallback: () -> Unit) : BottomDialog()

        /**
         * Each button is a label and action pair with a nullable label. The positive button is
         * required and the negative one defaults to null.
         */
        data class ChatNoticeBottomSheet(
            val channelUrl: String,
            val title: String? = null,
            val description: String? = null,
            val positiveButton: Pair<String?, () -> Unit>,
            val negativeButton: Pair<String?, () -> Unit>? = null
        ) : BottomDialog()

        /**
         * All three texts are required and non-null.
         */
        data class ComposeDraggableBottomPopup(
            val title: String,
            val content: String,
            val subContent: String
        ) : BottomDialog(), ComposableSideEffect

        /**
         * All content comes from the wrapped BottomSheetModel.
         */
        data class ComposeBottomPopup(
            val bottomSheetModel: BottomSheetModel
        ) : BottomDialog(), ComposableSideEffect

        /**
         * Only eventId and serviceType are required. onDismiss defaults to a no-op.
         */
        data class EventScrapRecommendation(
            val eventId: Int,
            val serviceType: String,
            val thumbnailImage: String? = null,
            val emptyScheme: String? = null,
            val onDismiss: () -> Unit = { }
        ) : BottomDialog(), ComposableSideEffect

        /**
         * Both url and title are required.
         */
        data class WebBottomSheet(
            val url: String,
            val title: String
        ) : BottomDialog(), ComposableSideEffect

        /**
         * Neither callback has a default, so callers must supply both.
         */
        data class FilterBottomSheet(
            val request: FilterBottomSheetRequest,
            val onSubmit: (FilterBottomSheetResult) -> Unit,
            val onDismiss: () -> Unit
        ) : BottomDialog(), ComposableSideEffect
    }
}
