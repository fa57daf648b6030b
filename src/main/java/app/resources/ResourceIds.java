package app.resources;

import com.ixverel.beautyplastic.R;

/**
 * String ids under the names the screens use; each field holds the app's string of the same
 * name in snake case.
 */
public abstract class ResourceIds {
    public static int defaultToastMessage = R.string.default_toast_message;
    public static int discountVoucherApplyButton = R.string.discount_voucher_apply_button;
    public static int discountVoucherEmptyTitle = R.string.discount_voucher_empty_title;
    public static int discountVoucherIssueButton = R.string.discount_voucher_issue_button;
    public static int discountVoucherListTitle = R.string.discount_voucher_list_title;
    public static int discountVoucherSelectTitle = R.string.discount_voucher_select_title;
    public static int discountVoucherWalletTitle = R.string.discount_voucher_wallet_title;
    public static int monthsFormat = R.string.months_format;
    public static int yearsFormat = R.string.years_format;
}
