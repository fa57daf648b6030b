/*
 * One method through which an OnboardingActivity receives its injected members.
 */
package com.ixverel.beautyplastic.activity.onboarding;

public
interface OnboardingActivityComponent {

    void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}
