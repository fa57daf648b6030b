package filterui;

/**
 * Marks the assisted view model as one the component can build.
 */
public abstract class FilterAssistedViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
