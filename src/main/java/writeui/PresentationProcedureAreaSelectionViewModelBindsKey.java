package writeui;

/**
 * Fully qualified name of ProcedureAreaSelectionViewModel: its key in the component's view-model provider map.
 */
public abstract class PresentationProcedureAreaSelectionViewModelBindsKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.write.ProcedureAreaSelectionViewModel";
}
