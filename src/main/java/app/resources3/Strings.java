package app.resources3;

import com.ixverel.beautyplastic.R;

/**
 * String ids under the names the screens use; each field holds the app's string of the same
 * name in snake case. Non-final statics, like the other id holders here.
 */
public abstract class Strings {
    public static int hospital_request_placeholder = R.string.hospital_request_placeholder;
    public static int monthlyPaymentFormat = R.string.monthly_payment_format;
    public static int option_change = R.string.option_change;
    public static int option_change_title = R.string.option_change_title;
    public static int paymentUserCountDefault = R.string.payment_user_count_default;
    public static int paymentUserCountFormat = R.string.payment_user_count_format;
    public static int pointHistoryEmpty = R.string.point_history_empty;
    public static int reservation_tooltip_description = R.string.reservation_tooltip_description;
}
