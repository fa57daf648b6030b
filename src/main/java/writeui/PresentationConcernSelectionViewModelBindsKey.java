package writeui;

/**
 * Fully qualified name of ConcernSelectionViewModel: its key in the component's view-model provider map.
 */
public abstract class PresentationConcernSelectionViewModelBindsKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.write.ConcernSelectionViewModel";
}
