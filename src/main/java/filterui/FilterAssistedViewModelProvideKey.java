package filterui;

/**
 * Holds the same name as FilterAssistedViewModelFactoryKey: the key in the component's key set. Keep the two in
 * step.
 */
public abstract class FilterAssistedViewModelProvideKey {
    public static String name = "filterui.FilterAssistedViewModel";
}
