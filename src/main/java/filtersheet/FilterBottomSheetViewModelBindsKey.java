package filtersheet;

/**
 * Fully qualified name of FilterBottomSheetViewModel: its key in the component's view-model provider map.
 */
public abstract class FilterBottomSheetViewModelBindsKey {
    public static String name = "com.pritalix.android.ui.filter.FilterBottomSheetViewModel";
}
