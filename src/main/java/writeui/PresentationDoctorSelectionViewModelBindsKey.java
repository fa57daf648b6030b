package writeui;

/**
 * Fully qualified name of DoctorSelectionViewModel: its key in the component's view-model provider map.
 */
public abstract class PresentationDoctorSelectionViewModelBindsKey {
    public static String name = "com.pritalix.presentation.viewmodel.review.write.DoctorSelectionViewModel";
}
