package assistedviewmodel;

/**
 * Key of the assisted factory in the component's assisted view-model map.
 */
public abstract class AssistedViewModelFactoryKey {
    public static String name = "assistedviewmodel.AssistedViewModel";
}
