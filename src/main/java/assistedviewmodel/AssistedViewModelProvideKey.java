package assistedviewmodel;

/**
 * Holds the same name as AssistedViewModelFactoryKey: the key in the component's key set. Keep the two in
 * step.
 */
public abstract class AssistedViewModelProvideKey {
    public static String name = "assistedviewmodel.AssistedViewModel";
}
