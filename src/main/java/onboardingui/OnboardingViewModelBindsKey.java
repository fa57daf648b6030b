package onboardingui;

/**
 * Fully qualified name of OnboardingViewModel: its key in the component's view-model provider map.
 */
public abstract class OnboardingViewModelBindsKey {
    public static String name = "com.pritalix.presentation.viewmodel.onboarding.OnboardingViewModel";
}
