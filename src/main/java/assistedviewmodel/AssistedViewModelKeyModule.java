package assistedviewmodel;

/**
 * Marks the assisted view model as one the component can build.
 */
public abstract class AssistedViewModelKeyModule {
    public static boolean provide() {
        return true;
    }
}
