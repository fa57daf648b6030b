/*
 * Gathers every activity-level injector, component and entry-point interface that the app's
 * screens need into one abstract type with no members of its own. Each screen whose injector
 * interface is listed gets its dependencies through whatever object implements this type. The two
 * lifecycle entry points give Hilt's view-model factory code a way into the same object.
 */
package app.resources3;

import com.pritalix.android.review.write.WriteReviewActivityInjector;
import com.pritalix.android.review.write.concern.ConcernSelectionInjector;
import com.pritalix.android.review.write.doctor.DoctorSelectionComponent;
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionComponent;
import com.ixverel.beautyplastic.activity.MainActivityComponent;
import com.ixverel.beautyplastic.activity.event.EventDetailActivityComponent;
import com.ixverel.beautyplastic.activity.onboarding.OnboardingActivityComponent;
import com.ixverel.beautyplastic.activity.region.FavoriteRegionEventActivityComponent;
import com.ixverel.beautyplastic.activity.review.ReviewDetailActivity_GeneratedInjector;
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.DoctorListActivity_GeneratedInjector;
import com.ixverel.beautyplastic.compose.doctor_hospital.hospital.HospitalListActivity_GeneratedInjector;
import com.ixverel.beautyplastic.compose.event.EventListActivity_GeneratedInjector;
import com.ixverel.beautyplastic.compose.home.MyRegionListActivity_GeneratedInjector;
import com.ixverel.beautyplastic.compose.review.EventAskMemoListComponent;
import com.ixverel.beautyplastic.compose.review.ReviewListComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract and empty, so a concrete subclass must implement every method of all listed interfaces.
 * Adding a screen means adding its injector interface here and supplying that interface's methods
 * in the implementation.
 */
public abstract class BaseComposite
        implements WriteReviewActivityInjector,
        ConcernSelectionInjector,
        DoctorSelectionComponent,
        ProcedureAreaSelectionComponent,
        MainActivityComponent,
        EventDetailActivityComponent,
        OnboardingActivityComponent,
        FavoriteRegionEventActivityComponent,
        ReviewDetailActivity_GeneratedInjector,
        DoctorListActivity_GeneratedInjector,
        HospitalListActivity_GeneratedInjector,
        EventListActivity_GeneratedInjector,
        MyRegionListActivity_GeneratedInjector,
        EventAskMemoListComponent,
        ReviewListComponent,
        ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        GeneratedComponent {

}
