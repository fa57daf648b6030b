/*
 * Holds style resource ids in static int fields copied from R.style when the class is initialized,
 * so callers refer to styles through this class. The fields are not final, so they are not
 * compile-time constants and any code can reassign them.
 */
package app.resources3;

import com.ixverel.beautyplastic.R;

/**
 * Style ids under the names the dialogs and views use; each field holds the app's style of the
 * same name. Non-final statics, like the other id holders here.
 */
public abstract class StyleRes {
    /**
     * Field names repeat the style names exactly, upper case and underscores included, so renaming
     * a style in resources means renaming its field here.
     */
    public static int BOTTOM_SHEET_DIALOG_THEME = R.style.BOTTOM_SHEET_DIALOG_THEME;
    public static int HospitalInfoText = R.style.HospitalInfoText;
    public static int LoadingDialogTheme = R.style.LoadingDialogTheme;
    public static int MonoBottomSheetDialogTheme = R.style.MonoBottomSheetDialogTheme;
    public static int ScoreProgressViewTheme = R.style.ScoreProgressViewTheme;
    public static int TextColor_Main_Bold_S16 = R.style.TextColor_Main_Bold_S16;
    public static int badge_text_large = R.style.badge_text_large;
    public static int badge_text_medium = R.style.badge_text_medium;
    public static int badge_text_small = R.style.badge_text_small;
    public static int bottomPopupDialogTheme = R.style.bottomPopupDialogTheme;
    public static int bottomSheetDialog = R.style.bottomSheetDialog;
    public static int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
    public static int bottomSheetTheme = R.style.bottomSheetTheme;
    public static int checkBoxTheme = R.style.checkBoxTheme;
    public static int checkableButton = R.style.checkableButton;
    public static int commentText = R.style.commentText;
    /**
     * Each style referenced here must exist in the app's resources, or R.style has no such field
     * and the class does not compile.
     */
    public static int dialog_theme = R.style.dialog_theme;
    public static int filterCheckBox = R.style.filterCheckBox;
    public static int filter_text_appearance = R.style.filter_text_appearance;
    public static int goToFirstCommentButton = R.style.goToFirstCommentButton;
    public static int infoLabel = R.style.infoLabel;
    public static int optionTheme = R.style.optionTheme;
    public static int previousPageButton = R.style.previousPageButton;
    public static int subCategoryText = R.style.subCategoryText;
    public static int tagChipStyle = R.style.tagChipStyle;
    public static int tagChipTheme = R.style.tagChipTheme;
    public static int tagText = R.style.tagText;
    public static int tagTextStyle = R.style.tagTextStyle;
    public static int tagTheme = R.style.tagTheme;
}
