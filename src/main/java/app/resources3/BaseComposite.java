package app.resources3;

import com.pritalix.android.review.write.WriteReviewActivityInjector;
import com.pritalix.android.review.write.concern.ConcernSelectionInjector;
import com.pritalix.android.review.write.doctor.DoctorSelectionComponent;
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionComponent;
import com.ixverel.beautyplastic.activity.MainActivityComponent;
import com.ixverel.beautyplastic.activity.event.EventDetailActivityComponent;
import com.ixverel.beautyplastic.activity.onboarding.OnboardingActivityComponent;
import com.ixverel.beautyplastic.activity.region.FavoriteRegionEventActivityComponent;
import com.ixverel.beautyplastic.activity.review.ReviewDetailComponent;
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.DoctorListComponent;
import com.ixverel.beautyplastic.compose.doctor_hospital.hospital.HospitalListComponent;
import com.ixverel.beautyplastic.compose.event.EventListComponent;
import com.ixverel.beautyplastic.compose.home.MyRegionListComponent;
import com.ixverel.beautyplastic.compose.review.EventAskMemoListComponent;
import com.ixverel.beautyplastic.compose.review.ReviewListComponent;

import app.components.ComponentProvider;
import app.componenttypes.JsonEncoder;

/**
 * No body of its own. Any concrete subclass must supply every abstract method of all the
 * interfaces listed. Adding an interface to this list therefore forces a change in every concrete
 * subclass. Removing one breaks any code that uses an instance of this class through that
 * interface's type.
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
        ReviewDetailComponent,
        DoctorListComponent,
        HospitalListComponent,
        EventListComponent,
        MyRegionListComponent,
        EventAskMemoListComponent,
        ReviewListComponent,
        JsonEncoder,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        ComponentProvider {

}
