/*
 * Holds string resource ids in static int fields that screens read instead of the generated R.
 * Each field is set once, when the class is initialized, from the matching R.string entry. Because
 * the fields are not final, they are not compile-time constants: they can't serve as switch case
 * labels or annotation values, and any code may reassign one.
 */
package app.resources3;

import com.ixverel.beautyplastic.R;

/**
 * String ids under the names the screens use; each field holds the app's string of the same
 * name in snake case. Non-final statics, like the other id holders here.
 */
public abstract class Strings {
    /**
     * Readable names the activities use, resolved through the generated R.
     */
    public static int cancel = com.ixverel.beautyplastic.R.string.cancel;
    /**
     * Written with the fully qualified R, these resolve to the same class as the imported R used
     * below. The names mix camel case and snake case, and callers use them exactly as written.
     */
    public static int cancelEditButton = com.ixverel.beautyplastic.R.string.cancel_edit_button;
    public static int confirm = com.ixverel.beautyplastic.R.string.confirm;
    public static int deletePhoto = com.ixverel.beautyplastic.R.string.delete_photo;
    public static int editButton = com.ixverel.beautyplastic.R.string.edit_button;
    public static int emailTooLong = com.ixverel.beautyplastic.R.string.email_too_long;
    public static int emailVerificationSentFormat = com.ixverel.beautyplastic.R.string.email_verification_sent_format;
    public static int emailVerificationTitle = com.ixverel.beautyplastic.R.string.email_verification_title;
    public static int enterVerificationCode = com.ixverel.beautyplastic.R.string.enter_verification_code;
    public static int leave_dialog_check = com.ixverel.beautyplastic.R.string.leave_dialog_check;
    public static int leave_dialog_message = com.ixverel.beautyplastic.R.string.leave_dialog_message;
    public static int leave_success = com.ixverel.beautyplastic.R.string.leave_success;
    public static int leave_title = com.ixverel.beautyplastic.R.string.leave_title;
    public static int noData = com.ixverel.beautyplastic.R.string.no_data;
    public static int page_leave = com.ixverel.beautyplastic.R.string.page_leave;
    public static int page_leave_survey = com.ixverel.beautyplastic.R.string.page_leave_survey;
    public static int profileEditPageName = com.ixverel.beautyplastic.R.string.profile_edit_page_name;
    public static int selectPhoto = com.ixverel.beautyplastic.R.string.select_photo;
    public static int smsRetrieveFailed = com.ixverel.beautyplastic.R.string.sms_retrieve_failed;

    /**
     * Read through the imported R. Adding a field here needs a matching string resource, or the
     * class fails to compile.
     */
    public static int hospital_request_placeholder = R.string.hospital_request_placeholder;
    public static int monthlyPaymentFormat = R.string.monthly_payment_format;
    public static int option_change = R.string.option_change;
    public static int option_change_title = R.string.option_change_title;
    public static int paymentUserCountDefault = R.string.payment_user_count_default;
    public static int paymentUserCountFormat = R.string.payment_user_count_format;
    public static int pointHistoryEmpty = R.string.point_history_empty;
    public static int reservation_tooltip_description = R.string.reservation_tooltip_description;
}
