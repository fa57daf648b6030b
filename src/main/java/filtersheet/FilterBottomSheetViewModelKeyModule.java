package filtersheet;

/**
 * Marks FilterBottomSheetViewModel as a view model the component can build.
 */
public abstract class FilterBottomSheetViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
