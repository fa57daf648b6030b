package filterui;

/**
 * Key of the assisted factory in the component's assisted view-model map.
 */
public abstract class FilterAssistedViewModelFactoryKey {
    public static String name = "filterui.FilterAssistedViewModel";
}
