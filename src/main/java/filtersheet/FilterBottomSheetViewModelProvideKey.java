package filtersheet;

/**
 * Holds the same name as FilterBottomSheetViewModelBindsKey: the view model's key in the component's key set. Keep the
 * two in step.
 */
public abstract class FilterBottomSheetViewModelProvideKey {
    public static String name = "com.pritalix.android.ui.filter.FilterBottomSheetViewModel";
}
