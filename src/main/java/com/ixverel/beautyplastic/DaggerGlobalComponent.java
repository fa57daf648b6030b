/*
 * Wires the app's object graph by hand into four nested scopes: a singleton component built once
 * from the application context module, an activity-retained component, activity components that
 * set fields on activities, and view-model components that construct view models. Each scope
 * passes references to its parents down through builders, so a child reads the parent's cached
 * providers instead of making its own copies. Inside a scope, integer-keyed SwitchingProvider
 * classes create objects on demand, and DoubleCheck or SingleCheck wrappers decide which objects
 * are cached. Nothing can be resolved until builder(), applicationContextModule() and build() have
 * run in that order.
 */
package com.ixverel.beautyplastic;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import network.ApiService2;

import assistedviewmodel.AssistedViewModelFactoryKey;
import assistedviewmodel.AssistedViewModelKeyModule;
import assistedviewmodel.AssistedViewModelProvideKey;




import categorydata.CategoryRemoteDataSource;
import categorydomain.CategoryRepository;
import categoryremote.CategoryRemoteDataSourceImpl;
import categoryrepository.CategoryRepositoryImpl;

import com.pritalix.android.data.ListModelMapper;
import com.pritalix.android.data.di.ApiHostValidator;
import com.pritalix.android.data.di.BaseUrlProvider;
import com.pritalix.android.data.di.DataModule_ProvideApiServiceFactory;
import com.pritalix.android.data.di.DataModule_ProvideAppHeaderInterceptorFactory;
import com.pritalix.android.data.di.DataModule_ProvideListModelMapperFactory;
import com.pritalix.android.data.repository.comment.ReviewCommentRepositoryImpl;
import com.pritalix.android.data.repository.concern.ConcernCategoryRepository;
import com.pritalix.android.data.repository.concern.ConcernCategoryRepositoryImpl;
import com.pritalix.android.data.repository.doctor.DoctorRepository;
import com.pritalix.android.data.repository.doctor.DoctorRepositoryImpl;
import com.pritalix.android.data.repository.filter.FilterCategoryRepository;
import com.pritalix.android.data.repository.filter.FilterCategoryRepositoryImpl;
import com.pritalix.android.data.repository.region.RegionRepository;
import com.pritalix.android.data.repository.region.RegionRepositoryImpl;
import com.pritalix.android.data.repository.review.ReviewRepository;
import com.pritalix.android.data.repository.review.ReviewRepositoryImpl;
import com.pritalix.android.data.upload.UploadManagerBridge;
import com.pritalix.android.data.user_tracking.babitracker.EventTrackerBridge;
import com.pritalix.android.domain.usecase.etc.ConcernCategoryUseCase;
import com.pritalix.android.domain.usecase.etc.DoctorUseCase;
import com.pritalix.android.domain.usecase.etc.FilterCategoryUseCase;
import com.pritalix.android.domain.usecase.etc.GetSchemeUseCase;
import com.pritalix.android.review.detail.ReviewCommentListViewModel;
import com.pritalix.android.review.detail.ReviewViewModel;
import com.pritalix.android.review.write.ReviewAgreementVariationBridge;
import com.pritalix.android.review.write.WriteReviewActivity;
import com.pritalix.android.review.write.WriteReviewActivityFieldInjector;
import com.pritalix.android.review.write.WriteReviewActivityInjector;
import sideeffect.SideEffectBridge;
import com.pritalix.android.review.write.WriteReviewViewModel;
import com.pritalix.android.review.write.WriteReviewViewModelName;
import com.pritalix.android.review.write.FeatureFlags;
import com.pritalix.android.review.write.WriteReviewViewModelRef;
import com.pritalix.android.review.write.concern.ConcernSelectionComposeActivity;
import com.pritalix.android.review.write.concern.ConcernSelectionFieldInjector;
import com.pritalix.android.review.write.concern.ConcernSelectionViewModel;
import com.pritalix.android.review.write.concern.ConcernViewModelName;
import com.pritalix.android.review.write.concern.ConcernFeatureFlags;
import com.pritalix.android.review.write.concern.ConcernViewModelRef;
import com.pritalix.android.review.write.doctor.DoctorSelectionComposeActivity;
import com.pritalix.android.review.write.doctor.DoctorSelectionEventTrackerModule;
import com.pritalix.android.review.write.doctor.DoctorSelectionViewModel;
import com.pritalix.android.review.write.doctor.DoctorSelectionViewModelNames;
import com.pritalix.android.review.write.doctor.DoctorSelectionFeature;
import com.pritalix.android.review.write.doctor.DoctorSelectionViewModelClassNames;
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionComposeActivity;
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionEventTrackerModule;
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionViewModel;
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionViewModelNames;
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionFeature;
import com.pritalix.android.review.write.procedure.ProcedureAreaSelectionViewModelClassNames;
import com.pritalix.android.review.write.usecase.CheckReviewCategoriesUseCase;
import com.pritalix.android.review.write.usecase.GetAskInformationUseCase;
import com.pritalix.android.review.write.usecase.GetReviewTagsUseCase;
import com.pritalix.android.review.write.usecase.SubmitReviewUseCase;
import com.pritalix.android.ui.filter.FilterBottomSheetViewModel;
import com.pritalix.data.impl.comment.CommentRepositoryImpl;
import com.pritalix.data.impl.common.PagedDataRepositoryImpl;
import com.pritalix.data.impl.event.EventRepositoryImpl;
import com.pritalix.data.impl.eventaskmemo.EventAskMemoRepositoryImpl;
import com.pritalix.data.impl.onboarding.OnboardingPreferenceRepositoryImpl;
import com.pritalix.data.impl.talk.TalkRepositoryImpl;
import com.pritalix.domain.model.comment.CommentContentType;
import com.pritalix.domain.usecase.onboarding.SubmitUserPreferenceUseCase;
import com.pritalix.presentation.delegate.ActionController;
import com.pritalix.presentation.delegate.PresentationDelegate;
import com.pritalix.presentation.delegate.EffectChannelImpl;
import com.pritalix.presentation.viewmodel.comment.CommentListViewModel;
import com.pritalix.presentation.viewmodel.onboarding.OnboardingViewModel;
import com.pritalix.remote.impl.comment.CommentRemoteDataSourceImpl;
import com.pritalix.remote.impl.common.PagedDataRemoteDataSourceImpl;
import com.pritalix.remote.impl.doctor.DoctorRemoteDataSourceImpl;
import com.pritalix.remote.impl.event.EventRemoteDataSourceImpl;
import com.pritalix.remote.impl.eventaskmemo.EventAskMemoRemoteDataSourceImpl;
import com.pritalix.remote.impl.onboarding.OnboardingPreferenceRemoteDataSourceImpl;
import com.pritalix.remote.impl.review.ReviewRemoteDataSourceImpl;
import com.pritalix.remote.impl.talk.TalkRemoteDataSourceImpl;
import com.google.common.collect.ImmutableMap;
import com.ixverel.beautyplastic.activity.MainActivity;
import com.ixverel.beautyplastic.activity.event.EventDetailActivity;
import com.ixverel.beautyplastic.activity.event.EventDetailActivity_MembersInjector;
import com.ixverel.beautyplastic.activity.onboarding.OnboardingActivity;
import com.ixverel.beautyplastic.activity.region.FavoriteRegionEventActivity;
import com.ixverel.beautyplastic.activity.region.FavoriteRegionEventActivity_MembersInjector;
import com.ixverel.beautyplastic.activity.review.ReviewDetailActivity;
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.DoctorListActivity;
import com.ixverel.beautyplastic.compose.doctor_hospital.doctor.DoctorListMembersInjector;
import com.ixverel.beautyplastic.compose.doctor_hospital.hospital.HospitalListActivity;
import com.ixverel.beautyplastic.compose.doctor_hospital.hospital.HospitalListMembersInjector;
import com.ixverel.beautyplastic.compose.event.EventListActivity;
import com.ixverel.beautyplastic.compose.event.EventListMembersInjector;
import com.ixverel.beautyplastic.compose.home.MyRegionListActivity;
import com.ixverel.beautyplastic.compose.home.MyRegionListMembersInjector;
import com.ixverel.beautyplastic.compose.review.EventAskMemoListActivity;
import com.ixverel.beautyplastic.compose.review.EventAskMemoListMembersInjector;
import com.ixverel.beautyplastic.compose.review.ReviewListActivity;
import com.ixverel.beautyplastic.compose.review.ReviewListMembersInjector;
import com.ixverel.beautyplastic.di.ApiHostValidatorProvider;
import com.ixverel.beautyplastic.di.ServiceProvider;
import com.ixverel.beautyplastic.di.ApplicationMapProvider;
import com.ixverel.beautyplastic.di.ApplicationStringProvider;
import com.ixverel.beautyplastic.di.BaseUrlProviderSource;
import com.ixverel.beautyplastic.di.BooleanFlagProvider;
import com.ixverel.beautyplastic.di.EventTrackerBridgeProvider;
import com.ixverel.beautyplastic.di.OnboardingSkipVariationBridgeImpl;
import com.ixverel.beautyplastic.di.ReviewAgreementVariationBridgeImpl;
import com.ixverel.beautyplastic.di.EventTrackerAdapterProvider;
import com.ixverel.beautyplastic.di.UploadManagerBridgeImpl;
import app.sideeffect2.SideEffectBridgeImpl;
import com.ixverel.beautyplastic.domain.usecase.category.GetDoctorCategoryUseCase;
import com.ixverel.beautyplastic.domain.usecase.category.GetEventAskMemoCategoryUseCase;
import com.ixverel.beautyplastic.domain.usecase.category.GetEventCategoryUseCase;
import com.ixverel.beautyplastic.domain.usecase.category.GetHospitalCategoryUseCase;
import com.ixverel.beautyplastic.domain.usecase.category.GetReviewCategoryUseCase;

import commentremote.CommentRemoteDataSource;

import commentui.CommentListViewModelBindsKey;
import commentui.CommentListViewModelKeyModule;
import commentui.CommentListViewModelProvideKey;

import usecase.CommentReplyPostUseCase;
import comments.usecase.CommentUpdateUseCase;
import usecase.CommentGetUseCase;
import comments.usecase.CommentSubmitUseCase;
import usecase.CommentBestGetUseCase;

import app.resources3.BaseComposite;
import app.resources3.BaseInterceptor;
import app.resources3.BaseFilterViewModel;
import app.resources3.BaseDoctorViewModel;

import concerndata.ConcernRemoteDataSource;
import concerndomain.ConcernRepository;
import concernremote.ConcernRemoteDataSourceImpl;
import concernrepository.ConcernRepositoryImpl;
import app.concern.domain.GetConcernCategoriesUseCase;

import comment.CommentEventSource;
import comment.CommentEventSourceImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import common.ViewModelDelegates;

import security.prefs.PreferencesProvider;

import doctorremote.DoctorRemoteDataSource;
import doctorrepository.HospitalRepository;
import doctorsearch.SearchDoctorsUseCase;

import eventaskmemoremote.EventAskMemoRemoteDataSource;
import eventremote.EventRemoteDataSource;
import app.repository.EventRepository;
import eventmapping.EventCellModelMapper;
import eventmapping.EventCellUiMapper;
import eventmodel.EventCellModel;
import app.event.EventDeleter;

import filtersheet.FilterBottomSheetViewModelBindsKey;
import filtersheet.FilterBottomSheetViewModelKeyModule;
import filtersheet.FilterBottomSheetViewModelProvideKey;
import app.filter2.FilterSelectionCalculator;



import app.filter.ui.DoctorFilterViewModel;
import filterui.DoctorFilterViewModelBindsKey;
import filterui.DoctorFilterViewModelKeyModule;
import filterui.DoctorFilterViewModelProvideKey;
import filterui.FilterAssistedViewModelFactoryKey;
import filterui.FilterAssistedViewModelKeyModule;
import filterui.FilterAssistedViewModelProvideKey;

import app.config.SdkConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import app.di.FactoryMapRegistry;
import app.di.FactoryMapHolder;

import com.pritalix.android.review.write.VisibilityTrackerBridge;
import com.ixverel.beautyplastic.di.VisibilityTrackerBridgeImpl;

import app.network2.RetrofitAppHeaderInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import onboardingremote.OnboardingPreferenceRemoteDataSource;
import onboardingrepository.OnboardingPreferenceRepository;
import experiment.OnboardingSkipVariationBridge;
import onboardingui.OnboardingViewModelBindsKey;
import onboardingui.OnboardingViewModelKeyModule;
import onboardingui.OnboardingViewModelProvideKey;
import app.review.usecase.ReviewDetailUseCase;

import app.common.model.SortRequestMapper;
import app.common.model.UnsupportedRequestMapper;
import app.common.model.RequestMapperRegistry;
import pagedremote.PagedDataRemoteDataSource;
import pagedrepository.PagedDataRepository;
import params.CommentUpdateParams;
import review.ListRequest;
import paging.PaginateDataUseCase;

import procedureareadata.ProcedureAreaRemoteDataSource;
import procedureareadomain.ProcedureAreaRepository;
import procedurearearemote.ProcedureAreaRemoteDataSourceImpl;
import procedurearearepository.ProcedureAreaRepositoryImpl;

import app.region.usecase.RegionListFetcher;

import regionfilterdata.RegionFilterRemoteDataSource;
import regionfilterdomain.RegionFilterRepository;
import regionfilterremote.RegionFilterRemoteDataSourceImpl;
import regionfilterrepository.RegionFilterRepositoryImpl;
import app.region.domain.GetRegionsUseCase;

import app.remote.api.ReviewApiService;
import app.di2.NetworkModule;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import retrofit2.Retrofit;

import app.review.action.ReviewActionSource;
import app.review.action.ReviewActionSourceImpl;

import app.comment.CommentUseCase;

import reviewdata.ReviewLocalDataSource;
import remote.ReviewRemoteDataSource;

import reviewdetailui.ReviewCommentListViewModelBindsKey;
import reviewdetailui.ReviewCommentListViewModelKeyModule;
import reviewdetailui.ReviewCommentListViewModelProvideKey;
import reviewdetailui.ReviewViewModelBindsKey;
import reviewdetailui.ReviewViewModelKeyModule;
import reviewdetailui.ReviewViewModelProvideKey;


import review.repository.ReviewScrapTooltipRepository;

import reviewlocal.ReviewLocalDataSourceImpl;
import reviewlocalrepository.ReviewLocalRepositoryImpl;

import reviewmapping.ReviewCellModelMapper;
import reviewmapping.ReviewCellUiMapper;
import reviewmapping.ReviewModelMapper;
import reviewmapping.ReviewUiMapper;

import app.model.ReviewCellModel;
import app.model.ReviewModel;

import reviewprefs.ReviewPreferences;

import repository.ActionRepositoryProvider;
import action.DefaultActionRepositoryProvider;

import reviewui.PresentationReviewViewModelBindsKey;
import reviewui.PresentationReviewViewModelKeyModule;
import reviewui.PresentationReviewViewModelProvideKey;
import reviewui.ReviewAssistedViewModelFactoryKey;
import reviewui.ReviewAssistedViewModelKeyModule;
import reviewui.ReviewAssistedViewModelProvideKey;

import review.usecase.ReviewDeleteUseCase;
import usecase.GetBestReviewsUseCase;
import review.usecase.ReviewScrapTooltipStatus;
import review.usecase.GetAskFormMetaUseCase;
import review.usecase.SubmitReviewUseCase2;
import review.usecase.ReviewReplyUseCase;
import review.usecase.DismissReviewScrapTooltipUseCase;
import review.usecase.UpdateReviewUseCase;
import review.usecase.CreateReviewUseCase;
import review.usecase.EditReviewUseCase;
import review.usecase.PriceValidator;

import coupon.CouponReviewLoader;

import app.filter.domain.GetFilterCategoryTreeUseCase;
import filtercategory.FilterCategoriesUseCase;

import ne.UserSessionBridge;
import sessionimpl.SessionCheckerImpl;

import share.ShareBridge;
import shareimpl.SharerImpl;

import talkremote.TalkRemoteDataSource;


import delegate.ActionDelegate;
import delegate.NavigationDelegate;
import uidelegate.EffectDelegateImpl;

import writeoptiondata.WriteOptionRemoteDataSource;
import writeoptiondomain.WriteOptionRepository;
import writeoptionremote.WriteOptionRemoteDataSourceImpl;
import writeoptionrepository.WriteOptionRepositoryImpl;
import coupon.GetCouponBookUseCase;

import writeui.PresentationConcernSelectionViewModelBindsKey;
import writeui.PresentationConcernSelectionViewModelKeyModule;
import writeui.PresentationConcernSelectionViewModelProvideKey;
import writeui.PresentationDoctorSelectionViewModelBindsKey;
import writeui.PresentationDoctorSelectionViewModelKeyModule;
import writeui.PresentationDoctorSelectionViewModelProvideKey;
import writeui.PresentationProcedureAreaSelectionViewModelBindsKey;
import writeui.PresentationProcedureAreaSelectionViewModelKeyModule;
import writeui.PresentationProcedureAreaSelectionViewModelProvideKey;
import writeui.PresentationWriteReviewViewModelBindsKey;
import writeui.PresentationWriteReviewViewModelKeyModule;
import writeui.PresentationWriteReviewViewModelProvideKey;

public abstract class DaggerGlobalComponent {
    /**
     * Returns a fresh Builder on each call and shares no state between builders. Two separate
     * build() calls therefore yield two independent singleton graphs, each with its own caches.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one module the root scope needs before any provider exists. Each setter returns
     * this for chaining, and build() is the only way to obtain the root component.
     */
    public static final class Builder {
        /**
         * Stays null until applicationContextModule() is called. build() refuses to proceed in
         * that state, so no component can exist without a module.
         */
        private ApplicationContextModule appContextModule;

        /**
         * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null
         * module never reaches build(). Calling this again simply replaces the module stored
         * earlier.
         */
        public Builder applicationContextModule(ApplicationContextModule module) {
            appContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when no module was set. For
         * example, builder().build() fails here before any provider is created. The declared
         * return type is BaseFilterViewModel, which SingletonComponentImpl extends.
         */
        public BaseFilterViewModel build() {
            Preconditions.checkBuilderRequirement(appContextModule, ApplicationContextModule.class);
            return new SingletonComponentImpl(appContextModule);
        }

        /**
         * Private, so the static builder() method is the only way to get an instance.
         */
        private Builder() {}
    }

    /**
     * Root scope holding one provider field for each application-wide dependency. Most fields wrap
     * a SwitchingProvider in DoubleCheck: the first get() builds the object, and every later get()
     * on this component returns that same instance. The paired *SwitchingProvider fields keep the
     * unwrapped provider for the same id.
     */
    private static final class SingletonComponentImpl extends BaseFilterViewModel {
        /**
         * Each field is a raw Provider assigned in one of the four initialize methods. Every
         * reader casts the result of get() to the type it expects, so a case that returns the
         * wrong type fails only at that cast, at run time.
         */
        Provider eventTrackerBridgeProvider;
        Provider trackerProvider;
        Provider deviceInfoStoreProvider;
        Provider headerValuesProvider;
        Provider apiHostValidatorProvider;
        Provider appHeaderInterceptorProvider;
        Provider baseUrlProviderProvider;
        Provider apiServiceProvider;
        Provider filterCategoryRepositorySwitchingProvider;
        Provider filterCategoryRepositoryProvider;
        Provider concernCategoryRepositorySwitchingProvider;
        Provider concernCategoryRepositoryProvider;
        Provider regionRepositorySwitchingProvider;
        Provider regionRepositoryProvider;
        Provider listModelMapperProvider;
        Provider uploadManagerBridgeProvider;
        Provider reviewRepositorySwitchingProvider;
        Provider reviewRepositoryProvider;
        Provider reviewDataSourceSwitchingProvider;
        Provider reviewDataSourceProvider;
        Provider reviewActionSourceSwitchingProvider;
        Provider reviewActionSourceProvider;
        Provider uiMapperRegistryProvider;
        Provider cellMapperRegistryProvider;
        Provider imagePickerProvider;
        Provider writeReviewNavigatorProvider;
        Provider accessTokenProvider;
        Provider authenticationConfigProvider;
        Provider interceptorProvider;
        Provider okHttpClientProvider;
        Provider retrofitProvider;
        Provider remoteApiProvider;
        Provider eventRemoteDataSourceSwitchingProvider;
        Provider eventRemoteDataSourceProvider;
        Provider eventRepositorySwitchingProvider;
        Provider eventRepositoryProvider;
        Provider reviewRemoteDataSourceSwitchingProvider;
        Provider reviewRemoteDataSourceProvider;
        Provider commentRemoteDataSourceSwitchingProvider;
        Provider commentRemoteDataSourceProvider;
        Provider talkRemoteDataSourceSwitchingProvider;
        Provider talkRemoteDataSourceProvider;
        Provider eventAskMemoRemoteDataSourceSwitchingProvider;
        Provider eventAskMemoRemoteDataSourceProvider;
        Provider pagedDataRemoteDataSourceSwitchingProvider;
        Provider pagedDataRemoteDataSourceProvider;
        Provider requestMapperRegistryProvider;
        Provider pagedDataRepositorySwitchingProvider;
        Provider pagedDataRepositoryProvider;
        Provider contentEventBusProvider;
        Provider reviewDataRepositorySwitchingProvider;
        Provider reviewDataRepositoryProvider;
        Provider commentRepositorySwitchingProvider;
        Provider commentRepositoryProvider;
        Provider sessionCheckerProvider;
        Provider actionControllerProvider;
        Provider uiEventDelegateProvider;
        Provider effectDelegateProvider;
        Provider concernRemoteDataSourceSwitchingProvider;
        Provider concernRemoteDataSourceProvider;
        Provider concernRepositorySwitchingProvider;
        Provider concernRepositoryProvider;
        Provider doctorRepositorySwitchingProvider;
        Provider doctorRepositoryProvider;
        Provider doctorRemoteDataSourceSwitchingProvider;
        Provider doctorRemoteDataSourceProvider;
        Provider doctorSearchRepositorySwitchingProvider;
        Provider doctorSearchRepositoryProvider;
        Provider categoryRemoteDataSourceSwitchingProvider;
        Provider categoryRemoteDataSourceProvider;
        Provider categoryRepositorySwitchingProvider;
        Provider categoryRepositoryProvider;
        Provider regionFilterRemoteDataSourceSwitchingProvider;
        Provider regionFilterRemoteDataSourceProvider;
        Provider regionFilterRepositorySwitchingProvider;
        Provider regionFilterRepositoryProvider;
        Provider onboardingRemoteDataSourceSwitchingProvider;
        Provider onboardingRemoteDataSourceProvider;
        Provider onboardingRepositorySwitchingProvider;
        Provider onboardingRepositoryProvider;
        Provider onboardingSkipVariationBridgeProvider;
        Provider procedureAreaRemoteDataSourceSwitchingProvider;
        Provider procedureAreaRemoteDataSourceProvider;
        Provider procedureAreaRepositorySwitchingProvider;
        Provider procedureAreaRepositoryProvider;
        Provider reviewCommentRepositorySwitchingProvider;
        Provider reviewCommentRepositoryProvider;
        Provider reviewPreferencesProvider;
        Provider reviewLocalDataSourceSwitchingProvider;
        Provider reviewLocalDataSourceProvider;
        Provider reviewLocalRepositorySwitchingProvider;
        Provider reviewLocalRepositoryProvider;
        Provider sharerProvider;
        Provider reviewAgreementVariationBridgeProvider;
        Provider writeOptionRemoteDataSourceSwitchingProvider;
        Provider writeOptionRemoteDataSourceProvider;
        Provider writeOptionRepositorySwitchingProvider;
        Provider writeOptionRepositoryProvider;
        /**
         * Self-reference handed to every SwitchingProvider, so each case can reach sibling
         * provider fields on this same instance instead of building its dependencies itself.
         */
        private final SingletonComponentImpl singletonComponent = this;
        /**
         * Read lazily by cases 4, 6, 22, 26, 28 to 31, 59 and 60 and by baseUrl(), which derive
         * the application or its context from it only when those objects are first built.
         */
        private final ApplicationContextModule appContextModule;

        /**
         * Stores the module and then runs the four initialize steps in order. initialize4 wraps
         * regionFilterRepositorySwitchingProvider, which is only set at the end of initialize3.
         * Running them out of order would hand null to DoubleCheck.provider, which throws
         * NullPointerException.
         */
        SingletonComponentImpl(ApplicationContextModule appContextModuleParam) {
            appContextModule = appContextModuleParam;
            initialize(appContextModuleParam);
            initialize2(appContextModuleParam);
            initialize3(appContextModuleParam);
            initialize4(appContextModuleParam);
        }

        /**
         * Assigns the tracker providers, the ApiService2 stack and the repositories built on it.
         * DoubleCheck.provider only wraps and never calls get(), so no object is created here.
         * Because a SwitchingProvider reads sibling fields only when it is resolved, every field
         * only has to be set before the first resolution, and the constructor ensures that by
         * finishing all four steps before it returns.
         */
        private void initialize(ApplicationContextModule appContextModuleParam) {
            eventTrackerBridgeProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 1));
            // Ids do not follow field order. Id 0 builds the tracker adapter from the bridge
            // cached under id 1, so resolving trackerProvider first also creates and caches that
            // bridge.
            trackerProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 0));
            deviceInfoStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 6));
            headerValuesProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 5));
            apiHostValidatorProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 7));
            appHeaderInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 4));
            baseUrlProviderProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 8));
            apiServiceProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 3));
            // The raw SwitchingProvider is kept in its own field as well as inside the cached
            // wrapper. Calling get() on the raw one skips the cache and builds a second
            // FilterCategoryRepositoryImpl.
            filterCategoryRepositoryProvider = DoubleCheck.provider(filterCategoryRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 2));
            concernCategoryRepositoryProvider = DoubleCheck.provider(concernCategoryRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 9));
            regionRepositoryProvider = DoubleCheck.provider(regionRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 10));
            listModelMapperProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 14));
            uploadManagerBridgeProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 15));
            reviewRepositoryProvider = DoubleCheck.provider(reviewRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 13));
            reviewDataSourceProvider = DoubleCheck.provider(reviewDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 12));
            // Resolving reviewActionSourceProvider walks ids 11, 12 and 13, then ids 3, 14 and 15
            // for ReviewRepositoryImpl's three arguments. Every hop is cached, so each view model
            // that later takes a ReviewActionSource gets the same ReviewActionSourceImpl.
            reviewActionSourceProvider = DoubleCheck.provider(reviewActionSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 11));
            // Ids 16 and 17 wrap the class-keyed maps from uiModelMappers() and
            // cellModelMappers(). Those helpers build a new map on every call, but because these
            // providers are cached, each map is built at most once per component.
            uiMapperRegistryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 16));
            cellMapperRegistryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 17));
            // Id 18 builds a VisibilityTrackerBridgeImpl. injectWriteReviewActivity2 reads it
            // through this field and casts it to VisibilityTrackerBridge.
            imagePickerProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 18));
        }

        /**
         * Sets up the second network stack: ReviewApiService at id 22, over Retrofit (23),
         * OkHttpClient (24) and the header interceptor (25). It also sets up the remote data
         * sources and repositories that use that service. The first resolution of any of ids 21,
         * 28 to 31 or 33 builds this chain once, from the bottom up: id 27 and the provider of 26
         * feed 25, which then feeds 24, 23 and 22 in turn.
         */
        private void initialize2(ApplicationContextModule appContextModuleParam) {
            // Id 19 yields a SideEffectBridgeImpl, which WriteReviewActivity receives as its
            // SideEffectBridge.
            writeReviewNavigatorProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 19));
            // Unlike its neighbours, this provider is not wrapped in DoubleCheck. Every get() runs
            // case 26 again and returns whatever ApplicationMapProvider produces at that moment.
            accessTokenProvider = new SwitchingProvider(singletonComponent, 26);
            authenticationConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 27));
            interceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 25));
            okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 24));
            retrofitProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 23));
            remoteApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 22));
            eventRemoteDataSourceProvider = DoubleCheck.provider(eventRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 21));
            eventRepositoryProvider = DoubleCheck.provider(eventRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 20));
            reviewRemoteDataSourceProvider = DoubleCheck.provider(reviewRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 28));
            commentRemoteDataSourceProvider = DoubleCheck.provider(commentRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 29));
            talkRemoteDataSourceProvider = DoubleCheck.provider(talkRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 30));
            eventAskMemoRemoteDataSourceProvider = DoubleCheck.provider(eventAskMemoRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 31));
            // Id 32's PagedDataRepositoryImpl needs both this remote source (id 33) and the
            // request mapper registry (id 34). Both are cached, so listRequestMappers() runs once
            // per component.
            pagedDataRemoteDataSourceProvider = DoubleCheck.provider(pagedDataRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 33));
            requestMapperRegistryProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 34));
            pagedDataRepositoryProvider = DoubleCheck.provider(pagedDataRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 32));
            // One CommentEventSourceImpl per component. ActionController, CommentListViewModel and
            // the presentation ReviewViewModel all receive this same cached instance.
            contentEventBusProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 35));
        }

        /**
         * Sets up the action controller and its two repositories, the two UI delegates, and the
         * concern, doctor and category sources. It ends by creating the raw region-filter
         * repository provider, which initialize4 then wraps.
         */
        private void initialize3(ApplicationContextModule appContextModuleParam) {
            reviewDataRepositoryProvider = DoubleCheck.provider(reviewDataRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 37));
            commentRepositoryProvider = DoubleCheck.provider(commentRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 38));
            sessionCheckerProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 39));
            // Resolving id 36 builds eight use cases through the helper methods and also resolves
            // ids 35 and 39. Six of those use cases sit on the repository cached at id 37 and two
            // on the one at id 38, so all eight share two repository instances.
            actionControllerProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 36));
            uiEventDelegateProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 40));
            effectDelegateProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 41));
            concernRemoteDataSourceProvider = DoubleCheck.provider(concernRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 43));
            concernRepositoryProvider = DoubleCheck.provider(concernRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 42));
            // Two doctor repositories exist side by side. Id 44 builds DoctorRepositoryImpl over
            // ApiService2, while id 45 builds the other DoctorRepositoryImpl over the remote
            // source from id 46. DoctorUseCase reads the first and SearchDoctorsUseCase reads the
            // second.
            doctorRepositoryProvider = DoubleCheck.provider(doctorRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 44));
            doctorRemoteDataSourceProvider = DoubleCheck.provider(doctorRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 46));
            doctorSearchRepositoryProvider = DoubleCheck.provider(doctorSearchRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 45));
            categoryRemoteDataSourceProvider = DoubleCheck.provider(categoryRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 48));
            categoryRepositoryProvider = DoubleCheck.provider(categoryRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 47));
            regionFilterRemoteDataSourceProvider = DoubleCheck.provider(regionFilterRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 50));
            // Only the raw provider is created here. initialize4 wraps this exact object, so this
            // assignment must already have run when initialize4 reads the field.
            regionFilterRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 49);
        }

        /**
         * Finishes the region-filter pair, then sets up onboarding, procedure areas, review
         * comments, local review state, sharing, the review agreement bridge and the write
         * options.
         */
        private void initialize4(ApplicationContextModule appContextModuleParam) {
            regionFilterRepositoryProvider = DoubleCheck.provider(regionFilterRepositorySwitchingProvider);
            onboardingRemoteDataSourceProvider = DoubleCheck.provider(onboardingRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 52));
            onboardingRepositoryProvider = DoubleCheck.provider(onboardingRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 51));
            onboardingSkipVariationBridgeProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 53));
            procedureAreaRemoteDataSourceProvider = DoubleCheck.provider(procedureAreaRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 55));
            procedureAreaRepositoryProvider = DoubleCheck.provider(procedureAreaRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 54));
            reviewCommentRepositoryProvider = DoubleCheck.provider(reviewCommentRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 56));
            // The local review chain runs ids 57, 58 and 59: ReviewLocalRepositoryImpl over
            // ReviewLocalDataSourceImpl over ReviewPreferences built from the context.
            // getReviewReadStateUseCase and saveReviewDraftUseCase's neighbour
            // saveReviewReadStateUseCase both read id 57, so they share one repository.
            reviewPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 59));
            reviewLocalDataSourceProvider = DoubleCheck.provider(reviewLocalDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 58));
            reviewLocalRepositoryProvider = DoubleCheck.provider(reviewLocalRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 57));
            sharerProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 60));
            reviewAgreementVariationBridgeProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, 61));
            writeOptionRemoteDataSourceProvider = DoubleCheck.provider(writeOptionRemoteDataSourceSwitchingProvider = new SwitchingProvider(singletonComponent, 63));
            writeOptionRepositoryProvider = DoubleCheck.provider(writeOptionRepositorySwitchingProvider = new SwitchingProvider(singletonComponent, 62));
        }

        /**
         * Accepts the Global argument and does nothing with it.
         */
        @Override
        public void onGlobal(Global global) {}

        /**
         * Builds a new RegionListFetcher on every call, always over the single cached
         * RegionRepositoryImpl from id 10. FilterBottomSheetViewModel receives one of these.
         */
        @Override
        public RegionListFetcher getRegionsUseCase() {
            return new RegionListFetcher((RegionRepository) regionRepositoryProvider.get());
        }

        /**
         * Has no dependencies and returns a new FilterSelectionCalculator on every call. View
         * model cases 5 and 6 construct their own calculator rather than calling this method.
         */
        @Override
        public FilterSelectionCalculator getCategorySelectionReducer() {
            return new FilterSelectionCalculator();
        }

        /**
         * Returns the cached ReviewActionSourceImpl from id 11, the same object that view model
         * cases 5, 10, 11 and 13 receive.
         */
        @Override
        public ReviewActionSource getActionUseCaseFactory() {
            return (ReviewActionSource) reviewActionSourceProvider.get();
        }

        /**
         * Builds a new FilterCategoryUseCase over the repository cached at id 2. Worked example:
         * the first call resolves ids 2, 3, 4, 5, 6, 7 and 8 in nested order. A second call builds
         * only the use case and reuses the cached repository, and through it the cached
         * ApiService2.
         */
        @Override
        public FilterCategoryUseCase getFilterCategoriesUseCase() {
            return new FilterCategoryUseCase((FilterCategoryRepository) filterCategoryRepositoryProvider.get());
        }

        /**
         * Same pattern over the cached ConcernCategoryRepositoryImpl at id 9. It shares the
         * ApiService2 from id 3 with the filter and region repositories.
         */
        @Override
        public ConcernCategoryUseCase getConcernCategoriesUseCase() {
            return new ConcernCategoryUseCase((ConcernCategoryRepository) concernCategoryRepositoryProvider.get());
        }

        /**
         * Returns a new builder on each call, bound to this singleton. Every retained component
         * built from it therefore reads the same application-wide caches.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(singletonComponent);
        }

        /**
         * Builds a ReviewDeleteUseCase over the data-layer review repository cached at id 37. This
         * method and the helpers down to unscrapReviewUseCase are called only from case 36. Since
         * id 36 is cached, each of them runs once per component.
         */
        ReviewDeleteUseCase deleteReviewUseCase() {
            return new ReviewDeleteUseCase((review.repository.ReviewRepository) reviewDataRepositoryProvider.get());
        }

        /**
         * Builds a CommentSubmitUseCase over the comment repository cached at id 38.
         * ActionController takes it as its fifth argument.
         */
        CommentSubmitUseCase likeCommentUseCase() {
            return new CommentSubmitUseCase((datasource.CommentRepository) commentRepositoryProvider.get());
        }

        /**
         * Builds a SubmitReviewUseCase2 over the repository at id 37. ActionController takes it as
         * its first argument.
         */
        SubmitReviewUseCase2 likeReviewUseCase() {
            return new SubmitReviewUseCase2((review.repository.ReviewRepository) reviewDataRepositoryProvider.get());
        }

        /**
         * Maps request classes to mappers: ListRequest goes to UnsupportedRequestMapper and
         * CommentUpdateParams to SortRequestMapper. ImmutableMap.of throws on duplicate keys or
         * null entries. A key repeated here would therefore fail the first time id 34 is resolved.
         */
        Map listRequestMappers() {
            return ImmutableMap.of(ListRequest.class, new UnsupportedRequestMapper(), CommentUpdateParams.class, new SortRequestMapper());
        }

        /**
         * Three entries keyed by model class: EventCellModel, ReviewCellModel and ReviewModel each
         * get their own cell mapper. Every call creates a new map and new mapper objects, and id
         * 17 calls this once and caches the registry.
         */
        Map cellModelMappers() {
            return ImmutableMap.of(EventCellModel.class, new EventCellModelMapper(), ReviewCellModel.class, new ReviewCellModelMapper(), ReviewModel.class, new ReviewModelMapper());
        }

        /**
         * Uses the same three keys as cellModelMappers, each paired with its UI mapper. A model
         * class that has a cell mapper therefore also has a UI mapper.
         */
        Map uiModelMappers() {
            return ImmutableMap.of(EventCellModel.class, new EventCellUiMapper(), ReviewCellModel.class, new ReviewCellUiMapper(), ReviewModel.class, new ReviewUiMapper());
        }

        /**
         * Derives the Retrofit base URL string from the Application through
         * ApplicationStringProvider. The result is not cached here, but id 23 is, so in practice
         * this runs once per component, when Retrofit is first built.
         */
        String baseUrl() {
            return ApplicationStringProvider.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appContextModule));
        }

        /**
         * Builds a ReviewReplyUseCase over id 37. ActionController takes it as its ninth argument.
         */
        ReviewReplyUseCase reportReviewUseCase() {
            return new ReviewReplyUseCase((review.repository.ReviewRepository) reviewDataRepositoryProvider.get());
        }

        /**
         * Builds an UpdateReviewUseCase over id 37. ActionController takes it as its third
         * argument.
         */
        UpdateReviewUseCase scrapReviewUseCase() {
            return new UpdateReviewUseCase((review.repository.ReviewRepository) reviewDataRepositoryProvider.get());
        }

        /**
         * Builds a comments.usecase.CommentDeleteUseCase over the comment repository at id 38.
         * ActionController takes it as its sixth argument.
         */
        comments.usecase.CommentDeleteUseCase unlikeCommentUseCase() {
            return new comments.usecase.CommentDeleteUseCase((datasource.CommentRepository) commentRepositoryProvider.get());
        }

        /**
         * Builds a CreateReviewUseCase over id 37. ActionController takes it as its second
         * argument.
         */
        CreateReviewUseCase unlikeReviewUseCase() {
            return new CreateReviewUseCase((review.repository.ReviewRepository) reviewDataRepositoryProvider.get());
        }

        /**
         * Builds an EditReviewUseCase over id 37. ActionController takes it as its fourth
         * argument.
         */
        EditReviewUseCase unscrapReviewUseCase() {
            return new EditReviewUseCase((review.repository.ReviewRepository) reviewDataRepositoryProvider.get());
        }

        /**
         * A single Provider class that builds any of 64 singleton-scope objects, chosen by the id
         * passed to its constructor. It is normally reached through a DoubleCheck wrapper, because
         * get() itself never caches. Calling get() on a raw instance builds a new object every
         * time.
         */
        private static final class SwitchingProvider implements Provider {
            private final SingletonComponentImpl singletonComponent;
            /**
             * Fixed at construction. Valid values run from 0 to 63; any other value fails only
             * when get() is called, not when the provider is created.
             */
            private final int id;

            SwitchingProvider(SingletonComponentImpl singletonComponentParam, int idParam) {
                singletonComponent = singletonComponentParam;
                id = idParam;
            }

            @Override
            public Object get() {
                // Each case reads its dependencies through the component's provider fields instead
                // of running other cases directly. Cached objects are therefore shared, and every
                // object is created when it is first needed.
                switch (id) {
                    case 0:
                        // Adapts the cached EventTrackerBridge from id 1 into the tracker that
                        // OnboardingViewModel receives.
                        return EventTrackerAdapterProvider.provide((EventTrackerBridge) singletonComponent.eventTrackerBridgeProvider.get());
                    case 1:
                        return EventTrackerBridgeProvider.provide();
                    case 2:
                        // Cases 2, 9, 10, 13, 44 and 56 all build their repositories over the
                        // single ApiService2 cached at id 3.
                        return new FilterCategoryRepositoryImpl((ApiService2) singletonComponent.apiServiceProvider.get());
                    case 3:
                        // ApiService2 is built from the app header interceptor (id 4) and the base
                        // URL provider (id 8). This forms the first of two separate network
                        // stacks; the second centres on ReviewApiService at id 22.
                        return DataModule_ProvideApiServiceFactory.provideApiService((RetrofitAppHeaderInterceptor) singletonComponent.appHeaderInterceptorProvider.get(),
                                (BaseUrlProvider) singletonComponent.baseUrlProviderProvider.get());
                    case 4:
                        // The header interceptor combines SdkConfig from id 5, the application
                        // context and the host validator from id 7. Resolving it first resolves id
                        // 5, which in turn resolves id 6.
                        return DataModule_ProvideAppHeaderInterceptorFactory.provideAppHeaderInterceptor((SdkConfig) singletonComponent.headerValuesProvider.get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule), (ApiHostValidator) singletonComponent.apiHostValidatorProvider.get());
                    case 5:
                        // SdkConfig is built over the PreferencesProvider from id 6. Both are
                        // cached, so each exists once per component.
                        return new SdkConfig((PreferencesProvider) singletonComponent.deviceInfoStoreProvider.get());
                    case 6:
                        return new PreferencesProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule));
                    case 7:
                        return ApiHostValidatorProvider.provide();
                    case 8:
                        return BaseUrlProviderSource.provide();
                    case 9:
                        return new ConcernCategoryRepositoryImpl((ApiService2) singletonComponent.apiServiceProvider.get());
                    case 10:
                        return new RegionRepositoryImpl((ApiService2) singletonComponent.apiServiceProvider.get());
                    case 11:
                        // Chain of three ids: the action source wraps
                        // DefaultActionRepositoryProvider (id 12), which wraps
                        // ReviewRepositoryImpl (id 13).
                        return new ReviewActionSourceImpl((ActionRepositoryProvider) singletonComponent.reviewDataSourceProvider.get());
                    case 12:
                        return new DefaultActionRepositoryProvider((ReviewRepository) singletonComponent.reviewRepositoryProvider.get());
                    case 13:
                        // ReviewRepositoryImpl takes ApiService2, ListModelMapper and
                        // UploadManagerBridge from ids 3, 14 and 15. ReviewCommentRepositoryImpl
                        // at id 56 reuses the same mapper from id 14.
                        return new ReviewRepositoryImpl((ApiService2) singletonComponent.apiServiceProvider.get(), (ListModelMapper) singletonComponent.listModelMapperProvider.get(),
                                (UploadManagerBridge) singletonComponent.uploadManagerBridgeProvider.get());
                    case 14:
                        return DataModule_ProvideListModelMapperFactory.provideListModelMapper();
                    case 15:
                        return new UploadManagerBridgeImpl();
                    case 16:
                        // FactoryMapHolder and FactoryMapRegistry (id 17) each receive a newly
                        // built map from uiModelMappers() and cellModelMappers() respectively.
                        return new FactoryMapHolder(singletonComponent.uiModelMappers());
                    case 17:
                        return new FactoryMapRegistry(singletonComponent.cellModelMappers());
                    case 18:
                        return new VisibilityTrackerBridgeImpl();
                    case 19:
                        return new SideEffectBridgeImpl();
                    case 20:
                        // The event repository reads its remote source from id 21, which sits on
                        // ReviewApiService. Resolving it first therefore builds the whole second
                        // network stack.
                        return new EventRepositoryImpl((EventRemoteDataSource) singletonComponent.eventRemoteDataSourceProvider.get());
                    case 21:
                        return new EventRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 22:
                        // The second API service needs the context and the Retrofit from id 23.
                        // Every remote source in cases 21, 28 to 31, 33, 43, 46, 48, 50, 52, 55
                        // and 63 reads it through remoteApiProvider.
                        return NetworkModule.INSTANCE.provideApiService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule), (Retrofit) singletonComponent.retrofitProvider.get());
                    case 23:
                        // Retrofit is built from baseUrl() and the OkHttpClient from id 24. Since
                        // id 23 is cached, the base URL is read once per component.
                        return NetworkModule.INSTANCE.provideRetrofit(singletonComponent.baseUrl(), (OkHttpClient) singletonComponent.okHttpClientProvider.get());
                    case 24:
                        // OkHttpClient takes the interceptor from id 25 and the value of
                        // BooleanFlagProvider.provide(), read when this case runs. With id 24
                        // cached, that happens once per component.
                        return NetworkModule.INSTANCE.provideOkHttpClient((Interceptor) singletonComponent.interceptorProvider.get(), BooleanFlagProvider.provide());
                    case 25:
                        {
                            // Here the authentication config provider is resolved right away and
                            // cast to ApiHostValidator. Id 27's result must be an
                            // ApiHostValidator, or this cast throws ClassCastException. It is a
                            // separate object from the validator cached at id 7.
                            SingletonComponentImpl singleton = singletonComponent;
                            // the unscoped token provider is handed over, not its value
                            return NetworkModule.INSTANCE.provideHeaderInterceptor(singleton.accessTokenProvider, (ApiHostValidator) singleton.authenticationConfigProvider.get());
                        }
                    case 26:
                        // Not cached. This case runs again on every get() of accessTokenProvider,
                        // deriving its result afresh from the Application each time.
                        return ApplicationMapProvider.provide(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appContextModule));
                    case 27:
                        return ServiceProvider.provide();
                    case 28:
                        // Cases 28 to 31 follow one shape: a remote data source built over the
                        // application context and the shared ReviewApiService.
                        return new ReviewRemoteDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule), (ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 29:
                        return new CommentRemoteDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule), (ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 30:
                        return new TalkRemoteDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule), (ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 31:
                        return new EventAskMemoRemoteDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule), (ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 32:
                        // Combines the paged remote source (id 33) with the registry (id 34) that
                        // maps request types to mappers.
                        return new PagedDataRepositoryImpl((PagedDataRemoteDataSource) singletonComponent.pagedDataRemoteDataSourceProvider.get(), (RequestMapperRegistry) singletonComponent.requestMapperRegistryProvider.get());
                    case 33:
                        return new PagedDataRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 34:
                        return new RequestMapperRegistry(singletonComponent.listRequestMappers());
                    case 35:
                        return new CommentEventSourceImpl();
                    case 36:
                        // Argument order must match the ActionController constructor. The last
                        // argument comes from id 39, which builds SessionCheckerImpl and is passed
                        // as UserSessionBridge.
                        return new ActionController(singletonComponent.likeReviewUseCase(), singletonComponent.unlikeReviewUseCase(), singletonComponent.scrapReviewUseCase(),
                                singletonComponent.unscrapReviewUseCase(), singletonComponent.likeCommentUseCase(), singletonComponent.unlikeCommentUseCase(),
                                (CommentEventSource) singletonComponent.contentEventBusProvider.get(), singletonComponent.deleteReviewUseCase(),
                                singletonComponent.reportReviewUseCase(), (UserSessionBridge) singletonComponent.sessionCheckerProvider.get());
                    case 37:
                        // This data-layer review repository combines the review and comment remote
                        // sources from ids 28 and 29.
                        // ViewModelComponentImpl.reviewRepositoryImpl() builds the same type
                        // again, uncached, over the same two sources.
                        return new com.pritalix.data.impl.review.ReviewRepositoryImpl((ReviewRemoteDataSource) singletonComponent.reviewRemoteDataSourceProvider.get(),
                                (CommentRemoteDataSource) singletonComponent.commentRemoteDataSourceProvider.get());
                    case 38:
                        // Shares the comment remote source from id 29 with id 37.
                        return new CommentRepositoryImpl((CommentRemoteDataSource) singletonComponent.commentRemoteDataSourceProvider.get());
                    case 39:
                        return new SessionCheckerImpl();
                    case 40:
                        // EffectChannelImpl (id 40) and EffectDelegateImpl (id 41) are the
                        // presentation and navigation delegates that viewModelDelegates() bundles.
                        return new EffectChannelImpl();
                    case 41:
                        return new EffectDelegateImpl();
                    case 42:
                        // The concern repository at id 42 sits on ReviewApiService through id 43.
                        // It is separate from the ApiService2-based ConcernCategoryRepositoryImpl
                        // at id 9.
                        return new ConcernRepositoryImpl((ConcernRemoteDataSource) singletonComponent.concernRemoteDataSourceProvider.get());
                    case 43:
                        return new ConcernRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 44:
                        return new DoctorRepositoryImpl((ApiService2) singletonComponent.apiServiceProvider.get());
                    case 45:
                        return new com.pritalix.data.impl.doctor.DoctorRepositoryImpl((DoctorRemoteDataSource) singletonComponent.doctorRemoteDataSourceProvider.get());
                    case 46:
                        return new DoctorRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 47:
                        // Category and region-filter repositories (ids 47 and 49) each wrap their
                        // own remote source (ids 48 and 50) over ReviewApiService.
                        return new CategoryRepositoryImpl((CategoryRemoteDataSource) singletonComponent.categoryRemoteDataSourceProvider.get());
                    case 48:
                        return new CategoryRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 49:
                        return new RegionFilterRepositoryImpl((RegionFilterRemoteDataSource) singletonComponent.regionFilterRemoteDataSourceProvider.get());
                    case 50:
                        return new RegionFilterRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 51:
                        // Both OnboardingViewModel use cases read this repository, and through it
                        // the remote source from id 52.
                        return new OnboardingPreferenceRepositoryImpl((OnboardingPreferenceRemoteDataSource) singletonComponent.onboardingRemoteDataSourceProvider.get());
                    case 52:
                        return new OnboardingPreferenceRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 53:
                        return new OnboardingSkipVariationBridgeImpl();
                    case 54:
                        return new ProcedureAreaRepositoryImpl((ProcedureAreaRemoteDataSource) singletonComponent.procedureAreaRemoteDataSourceProvider.get());
                    case 55:
                        return new ProcedureAreaRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    case 56:
                        // ReviewCommentRepositoryImpl uses the ApiService2 stack and the shared
                        // ListModelMapper, not ReviewApiService.
                        return new ReviewCommentRepositoryImpl((ApiService2) singletonComponent.apiServiceProvider.get(), (ListModelMapper) singletonComponent.listModelMapperProvider.get());
                    case 57:
                        return new ReviewLocalRepositoryImpl((ReviewLocalDataSource) singletonComponent.reviewLocalDataSourceProvider.get());
                    case 58:
                        return new ReviewLocalDataSourceImpl((ReviewPreferences) singletonComponent.reviewPreferencesProvider.get());
                    case 59:
                        // ReviewPreferences is built from the application context and cached, so
                        // ids 57 and 58 always sit on one preferences object.
                        return new ReviewPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule));
                    case 60:
                        // SharerImpl takes the application context. The presentation
                        // ReviewViewModel receives it as its ShareBridge.
                        return new SharerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appContextModule));
                    case 61:
                        return new ReviewAgreementVariationBridgeImpl();
                    case 62:
                        // The write option chain runs from id 62 to id 63, ending at
                        // ReviewApiService. GetCouponBookUseCase reads it.
                        return new WriteOptionRepositoryImpl((WriteOptionRemoteDataSource) singletonComponent.writeOptionRemoteDataSourceProvider.get());
                    case 63:
                        return new WriteOptionRemoteDataSourceImpl((ReviewApiService) singletonComponent.remoteApiProvider.get());
                    default:
                        // Reached only when an id outside 0 to 63 is used. The AssertionError
                        // carries that id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Middle scope between the singleton and the activity components. It caches only the retained
     * lifecycle, and it passes itself and the singleton to every activity and view-model builder
     * made beneath it.
     */
    private static final class ActivityRetainedComponentImpl extends BaseInterceptor {
        /**
         * Wrapped in DoubleCheck, so every call to getActivityRetainedLifecycle on one retained
         * component returns the same lifecycle object.
         */
        Provider retainedLifecycleProvider;
        private final ActivityRetainedComponentImpl retainedComponent = this;
        private final SingletonComponentImpl singletonComponent;

        /**
         * The builder has already checked the holder for null before this constructor runs.
         */
        ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentParam, SavedStateHandleHolder savedStateHolderParam) {
            singletonComponent = singletonComponentParam;
            initialize(savedStateHolderParam);
        }

        private void initialize(SavedStateHandleHolder savedStateHolderParam) {
            retainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider(singletonComponent, retainedComponent, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(singletonComponent, retainedComponent);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
        }

        /**
         * Handles only id 0, using the same switch-by-id shape as the other scopes.
         */
        private static final class SwitchingProvider implements Provider {
            private final SingletonComponentImpl singletonComponent;
            private final ActivityRetainedComponentImpl retainedComponent;
            private final int id;

            SwitchingProvider(SingletonComponentImpl singletonComponentParam, ActivityRetainedComponentImpl retainedComponentParam, int idParam) {
                singletonComponent = singletonComponentParam;
                retainedComponent = retainedComponentParam;
                id = idParam;
            }

            @Override
            public Object get() {
                // Any id other than 0 throws an AssertionError carrying that id.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Scope created for one SavedStateHandle and one ViewModelLifecycle. It builds view models and
     * the use cases they need, drawing repositories from the singleton's caches. View model
     * providers are unscoped, so each get() constructs a new view model. Only the three assisted
     * factory providers are cached, through SingleCheck.
     */
    private static final class ViewModelComponentImpl extends BaseDoctorViewModel {
        Provider commentListViewModelProvider;
        Provider concernSelectionViewModelProvider;
        Provider presentationConcernSelectionViewModelProvider;
        Provider doctorSelectionViewModelProvider;
        Provider presentationDoctorSelectionViewModelProvider;
        Provider filterBottomSheetViewModelProvider;
        Provider doctorFilterViewModelProvider;
        Provider onboardingViewModelProvider;
        Provider procedureAreaSelectionViewModelProvider;
        Provider presentationProcedureAreaSelectionViewModelProvider;
        Provider reviewCommentListViewModelProvider;
        Provider reviewViewModelProvider;
        Provider presentationReviewViewModelProvider;
        Provider writeReviewViewModelProvider;
        Provider presentationWriteReviewViewModelProvider;
        Provider assistedViewModelFactoryProvider;
        Provider filterAssistedViewModelFactoryProvider;
        Provider reviewAssistedViewModelFactoryProvider;
        private final ViewModelComponentImpl viewModelComponent = this;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        /**
         * Read directly by SwitchingProvider cases 0, 1, 10, 11, 12 and 13. Every view model those
         * cases build from one component instance gets the same handle.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Stores the parent scopes and the handle before initialize runs, so the providers created
         * there can reach them through viewModelComponent.
         */
        ViewModelComponentImpl(SingletonComponentImpl singletonComponentParam, ActivityRetainedComponentImpl retainedComponentParam, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            singletonComponent = singletonComponentParam;
            retainedComponent = retainedComponentParam;
            savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * Ids 0 to 14 are plain providers. Ids 15 to 17 are wrapped in SingleCheck, which caches
         * the first result without locking. Concurrent first calls may run the delegate more than
         * once, but later calls return the cached value.
         */
        private void initialize(SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            commentListViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 0);
            concernSelectionViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 1);
            presentationConcernSelectionViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 2);
            doctorSelectionViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 3);
            presentationDoctorSelectionViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 4);
            filterBottomSheetViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 5);
            doctorFilterViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 6);
            onboardingViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 7);
            procedureAreaSelectionViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 8);
            presentationProcedureAreaSelectionViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 9);
            reviewCommentListViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 10);
            reviewViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 11);
            presentationReviewViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 12);
            writeReviewViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 13);
            presentationWriteReviewViewModelProvider = new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 14);
            assistedViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 15));
            filterAssistedViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 16));
            reviewAssistedViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider(singletonComponent, retainedComponent, viewModelComponent, 17));
        }

        /**
         * ReviewScrapTooltipStatus and DismissReviewScrapTooltipUseCase below both wrap the local
         * repository cached at singleton id 57, so they share one repository instance.
         */
        ReviewScrapTooltipStatus getReviewReadStateUseCase() {
            return new ReviewScrapTooltipStatus((ReviewScrapTooltipRepository) singletonComponent.reviewLocalRepositoryProvider.get());
        }

        /**
         * Maps each CommentContentType (REVIEW, TALK and EVENT_ASK_MEMO) to a content-specific
         * repository. Every call builds three new repository objects, though their remote sources
         * are the singleton's cached ones. Case 0 calls five use-case helpers that each call this,
         * so one CommentListViewModel holds five separate maps.
         */
        Map commentContentRepositories() {
            return ImmutableMap.of(CommentContentType.REVIEW, reviewRepositoryImpl(), CommentContentType.TALK, talkRepositoryImpl(),
                    CommentContentType.EVENT_ASK_MEMO, eventAskMemoRepositoryImpl());
        }

        DismissReviewScrapTooltipUseCase saveReviewReadStateUseCase() {
            return new DismissReviewScrapTooltipUseCase((ReviewScrapTooltipRepository) singletonComponent.reviewLocalRepositoryProvider.get());
        }

        /**
         * Builds a CommentUpdateUseCase over a new content-type map. CommentListViewModel takes it
         * as its fifth argument.
         */
        CommentUpdateUseCase editCommentUseCase() {
            return new CommentUpdateUseCase(commentContentRepositories());
        }

        /**
         * Builds a CommentReplyPostUseCase over a new content-type map. CommentListViewModel takes
         * it as its sixth argument.
         */
        CommentReplyPostUseCase deleteCommentUseCase() {
            return new CommentReplyPostUseCase(commentContentRepositories());
        }

        /**
         * Builds a new data-layer ReviewRepositoryImpl on each call instead of reading singleton
         * id 37. Only its two remote sources, ids 28 and 29, are shared.
         */
        com.pritalix.data.impl.review.ReviewRepositoryImpl reviewRepositoryImpl() {
            return new com.pritalix.data.impl.review.ReviewRepositoryImpl((ReviewRemoteDataSource) singletonComponent.reviewRemoteDataSourceProvider.get(), (CommentRemoteDataSource) singletonComponent.commentRemoteDataSourceProvider.get());
        }

        /**
         * Sits on the ApiService2-based doctor repository at singleton id 44. The older
         * DoctorSelectionViewModel uses it.
         */
        DoctorUseCase doctorUseCase() {
            return new DoctorUseCase((DoctorRepository) singletonComponent.doctorRepositoryProvider.get());
        }

        /**
         * Sits on the ReviewApiService-based doctor repository at singleton id 45. The
         * presentation DoctorSelectionViewModel uses it.
         */
        SearchDoctorsUseCase getDoctorsUseCase() {
            return new SearchDoctorsUseCase((HospitalRepository) singletonComponent.doctorSearchRepositoryProvider.get());
        }

        /**
         * Use cases in this component come in two families. Those over singleton id 13 feed
         * WriteReviewViewModel (case 13), while those over id 37 feed the presentation view models
         * (cases 12 and 14).
         */
        SubmitReviewUseCase submitReviewUseCase() {
            return new SubmitReviewUseCase((ReviewRepository) singletonComponent.reviewRepositoryProvider.get());
        }

        /**
         * Builds a review.usecase.SubmitReviewUseCase over id 37. Case 14 takes it as its fourth
         * argument.
         */
        review.usecase.SubmitReviewUseCase saveReviewDraftUseCase() {
            return new review.usecase.SubmitReviewUseCase((review.repository.ReviewRepository) singletonComponent.reviewDataRepositoryProvider.get());
        }

        /**
         * Shares the onboarding repository at singleton id 51 with getOnboardingPreferenceUseCase.
         */
        SubmitUserPreferenceUseCase submitUserPreferenceUseCase() {
            return new SubmitUserPreferenceUseCase((OnboardingPreferenceRepository) singletonComponent.onboardingRepositoryProvider.get());
        }

        /**
         * Builds a new TalkRepositoryImpl on each call, over the singleton's cached talk and
         * comment remote sources.
         */
        TalkRepositoryImpl talkRepositoryImpl() {
            return new TalkRepositoryImpl((TalkRemoteDataSource) singletonComponent.talkRemoteDataSourceProvider.get(), (CommentRemoteDataSource) singletonComponent.commentRemoteDataSourceProvider.get());
        }

        /**
         * Bundles the three cached delegates from singleton ids 36, 40 and 41. Each call makes a
         * new ViewModelDelegates, but the delegates inside it are shared by every view model in
         * the graph.
         */
        ViewModelDelegates viewModelDelegates() {
            return new ViewModelDelegates((ActionDelegate) singletonComponent.actionControllerProvider.get(), (PresentationDelegate) singletonComponent.uiEventDelegateProvider.get(),
                    (NavigationDelegate) singletonComponent.effectDelegateProvider.get());
        }

        /**
         * Maps fifteen name keys to the unscoped view model providers, with the builder sized for
         * exactly those fifteen. Providers are stored unresolved, so building this map creates no
         * view model. Guava's builder throws on build() if a key repeats. For example,
         * ReviewViewModelBindsKey.name points to id 11 and
         * PresentationReviewViewModelBindsKey.name to id 12.
         */
        @Override
        public Map getHiltViewModelMap() {
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(15).put(CommentListViewModelBindsKey.name, commentListViewModelProvider)
                    .put(ConcernViewModelName.viewModelClassName, concernSelectionViewModelProvider)
                    .put(PresentationConcernSelectionViewModelBindsKey.name, presentationConcernSelectionViewModelProvider)
                    .put(DoctorSelectionViewModelNames.viewModelClassName, doctorSelectionViewModelProvider)
                    .put(PresentationDoctorSelectionViewModelBindsKey.name, presentationDoctorSelectionViewModelProvider)
                    .put(FilterBottomSheetViewModelBindsKey.name, filterBottomSheetViewModelProvider)
                    .put(DoctorFilterViewModelBindsKey.name, doctorFilterViewModelProvider)
                    .put(OnboardingViewModelBindsKey.name, onboardingViewModelProvider)
                    .put(ProcedureAreaSelectionViewModelNames.viewModelClassName, procedureAreaSelectionViewModelProvider)
                    .put(PresentationProcedureAreaSelectionViewModelBindsKey.name, presentationProcedureAreaSelectionViewModelProvider)
                    .put(ReviewCommentListViewModelBindsKey.name, reviewCommentListViewModelProvider)
                    .put(ReviewViewModelBindsKey.name, reviewViewModelProvider)
                    .put(PresentationReviewViewModelBindsKey.name, presentationReviewViewModelProvider)
                    .put(WriteReviewViewModelName.viewModelClassName, writeReviewViewModelProvider)
                    .put(PresentationWriteReviewViewModelBindsKey.name, presentationWriteReviewViewModelProvider).build());
        }

        /**
         * Unlike the map above, this one resolves its three providers at once. Because they are
         * wrapped in SingleCheck, repeated calls on one component return maps holding the same
         * three factory objects.
         */
        @Override
        public Map getHiltViewModelAssistedMap() {
            return LazyClassKeyMap.of(ImmutableMap.of(AssistedViewModelFactoryKey.name, assistedViewModelFactoryProvider.get(), FilterAssistedViewModelFactoryKey.name, filterAssistedViewModelFactoryProvider.get(), ReviewAssistedViewModelFactoryKey.name, reviewAssistedViewModelFactoryProvider.get()));
        }

        /**
         * Uses singleton id 13; checkReviewWritableUseCase below uses id 37. WriteReviewViewModel
         * receives this one as its eighth argument.
         */
        CheckReviewCategoriesUseCase checkReviewCategoriesUseCase() {
            return new CheckReviewCategoriesUseCase((ReviewRepository) singletonComponent.reviewRepositoryProvider.get());
        }

        /**
         * Builds the review.usecase variant over id 37. Case 14 takes it as its sixth argument.
         */
        review.usecase.CheckReviewCategoriesUseCase checkReviewWritableUseCase() {
            return new review.usecase.CheckReviewCategoriesUseCase((review.repository.ReviewRepository) singletonComponent.reviewDataRepositoryProvider.get());
        }

        /**
         * Builds a usecase.CommentDeleteUseCase over a new content-type map. CommentListViewModel
         * takes it as its seventh argument.
         */
        usecase.CommentDeleteUseCase reportCommentUseCase() {
            return new usecase.CommentDeleteUseCase(commentContentRepositories());
        }

        /**
         * Builds a new EventAskMemoRepositoryImpl on each call, over the singleton's cached remote
         * source from id 31.
         */
        EventAskMemoRepositoryImpl eventAskMemoRepositoryImpl() {
            return new EventAskMemoRepositoryImpl((EventAskMemoRemoteDataSource) singletonComponent.eventAskMemoRemoteDataSourceProvider.get());
        }

        /**
         * Builds a GetAskFormMetaUseCase over id 37. Case 14 takes it as its second argument.
         */
        GetAskFormMetaUseCase getWriteReviewFormUseCase() {
            return new GetAskFormMetaUseCase((review.repository.ReviewRepository) singletonComponent.reviewDataRepositoryProvider.get());
        }

        /**
         * Builds a GetAskInformationUseCase over singleton id 13. WriteReviewViewModel takes it as
         * its fourth argument.
         */
        GetAskInformationUseCase getAskInformationUseCase() {
            return new GetAskInformationUseCase((ReviewRepository) singletonComponent.reviewRepositoryProvider.get());
        }

        /**
         * Builds a CommentBestGetUseCase over a new content-type map. CommentListViewModel takes
         * it as its fourth argument.
         */
        CommentBestGetUseCase writeCommentUseCase() {
            return new CommentBestGetUseCase(commentContentRepositories());
        }

        /**
         * Builds a GetBestReviewsUseCase over id 37. The presentation ReviewViewModel takes it as
         * its third argument.
         */
        GetBestReviewsUseCase getRelatedReviewsUseCase() {
            return new GetBestReviewsUseCase((review.repository.ReviewRepository) singletonComponent.reviewDataRepositoryProvider.get());
        }

        /**
         * Builds a CommentGetUseCase over a new content-type map. CommentListViewModel takes it as
         * its second argument.
         */
        CommentGetUseCase getCommentsUseCase() {
            return new CommentGetUseCase(commentContentRepositories());
        }

        /**
         * Sits on the ApiService2-based review comment repository at singleton id 56.
         * ReviewCommentListViewModel receives it.
         */
        CommentUseCase getReviewCommentsUseCase() {
            return new CommentUseCase((com.pritalix.android.data.repository.comment.CommentRepository) singletonComponent.reviewCommentRepositoryProvider.get());
        }

        /**
         * Sits on the concern repository at singleton id 42. Cases 2 and 6 both call this method,
         * each getting a new use case.
         */
        GetConcernCategoriesUseCase getConcernsUseCase() {
            return new GetConcernCategoriesUseCase((ConcernRepository) singletonComponent.concernRepositoryProvider.get());
        }

        /**
         * Builds a CouponReviewLoader over singleton id 13. WriteReviewViewModel takes it as its
         * seventh argument.
         */
        CouponReviewLoader uploadReviewImagesUseCase() {
            return new CouponReviewLoader((ReviewRepository) singletonComponent.reviewRepositoryProvider.get());
        }

        /**
         * Builds a GetCouponBookUseCase over the write option repository at singleton id 62. Case
         * 14 takes it as its fifth argument.
         */
        GetCouponBookUseCase getWriteOptionsUseCase() {
            return new GetCouponBookUseCase((WriteOptionRepository) singletonComponent.writeOptionRepositoryProvider.get());
        }

        /**
         * Sits on the procedure area repository at singleton id 54. The presentation
         * ProcedureAreaSelectionViewModel uses it.
         */
        FilterCategoriesUseCase getProcedureAreasUseCase() {
            return new FilterCategoriesUseCase((ProcedureAreaRepository) singletonComponent.procedureAreaRepositoryProvider.get());
        }

        /**
         * Sits on the category repository at singleton id 47. DoctorFilterViewModel takes it as
         * its first argument.
         */
        GetFilterCategoryTreeUseCase getCategoriesUseCase() {
            return new GetFilterCategoryTreeUseCase((CategoryRepository) singletonComponent.categoryRepositoryProvider.get());
        }

        /**
         * Builds a ReviewDetailUseCase over the onboarding repository at singleton id 51.
         * OnboardingViewModel takes it as its second argument.
         */
        ReviewDetailUseCase getOnboardingPreferenceUseCase() {
            return new ReviewDetailUseCase((OnboardingPreferenceRepository) singletonComponent.onboardingRepositoryProvider.get());
        }

        /**
         * Builds a PaginateDataUseCase over the paged data repository at singleton id 32.
         * CommentListViewModel takes it as its third argument.
         */
        PaginateDataUseCase getPagedDataUseCase() {
            return new PaginateDataUseCase((PagedDataRepository) singletonComponent.pagedDataRepositoryProvider.get());
        }

        /**
         * Builds a GetRegionsUseCase over the region-filter repository at singleton id 49.
         * DoctorFilterViewModel takes it as its third argument.
         */
        GetRegionsUseCase getRegionFiltersUseCase() {
            return new GetRegionsUseCase((RegionFilterRepository) singletonComponent.regionFilterRepositoryProvider.get());
        }

        /**
         * Builds a GetReviewTagsUseCase over singleton id 13. WriteReviewViewModel takes it as its
         * fifth argument.
         */
        GetReviewTagsUseCase getReviewTagsUseCase() {
            return new GetReviewTagsUseCase((ReviewRepository) singletonComponent.reviewRepositoryProvider.get());
        }

        /**
         * Builds the review.usecase variant over id 37. Case 14 takes it as its third argument.
         */
        review.usecase.GetReviewTagsUseCase getEditableReviewUseCase() {
            return new review.usecase.GetReviewTagsUseCase((review.repository.ReviewRepository) singletonComponent.reviewDataRepositoryProvider.get());
        }

        /**
         * Builds a usecase.GetReviewUseCase over singleton id 13. The older ReviewViewModel (case
         * 11) uses it.
         */
        usecase.GetReviewUseCase getReviewUseCase() {
            return new usecase.GetReviewUseCase((ReviewRepository) singletonComponent.reviewRepositoryProvider.get());
        }

        /**
         * Builds the review.usecase variant over id 37. The presentation ReviewViewModel (case 12)
         * uses it.
         */
        review.usecase.GetReviewUseCase getReviewDetailUseCase() {
            return new review.usecase.GetReviewUseCase((review.repository.ReviewRepository) singletonComponent.reviewDataRepositoryProvider.get());
        }

        /**
         * Reads ApiService2 from singleton id 3 directly rather than going through a repository.
         */
        GetSchemeUseCase getSchemeUseCase() {
            return new GetSchemeUseCase((ApiService2) singletonComponent.apiServiceProvider.get());
        }

        /**
         * Builds one of eighteen objects, chosen by id. Ids 0 to 14 are view models whose
         * arguments come from this component's helper methods and the singleton's cached
         * providers. Ids 15 to 17 fill the assisted factory map.
         */
        private static final class SwitchingProvider implements Provider {
            private final SingletonComponentImpl singletonComponent;
            private final ActivityRetainedComponentImpl retainedComponent;
            private final ViewModelComponentImpl viewModelComponent;
            private final int id;

            SwitchingProvider(SingletonComponentImpl singletonComponentParam, ActivityRetainedComponentImpl retainedComponentParam, ViewModelComponentImpl viewModelComponentParam, int idParam) {
                singletonComponent = singletonComponentParam;
                retainedComponent = retainedComponentParam;
                viewModelComponent = viewModelComponentParam;
                id = idParam;
            }

            @Override
            public Object get() {
                switch (id) {
                    case 0:
                        // CommentListViewModel receives the shared handle, five map-backed comment
                        // use cases, the paging use case, the singleton event source and a new
                        // delegates bundle.
                        return new CommentListViewModel(viewModelComponent.savedStateHandle, viewModelComponent.getCommentsUseCase(), viewModelComponent.getPagedDataUseCase(),
                                viewModelComponent.writeCommentUseCase(), viewModelComponent.editCommentUseCase(), viewModelComponent.deleteCommentUseCase(),
                                viewModelComponent.reportCommentUseCase(), (CommentEventSource) singletonComponent.contentEventBusProvider.get(), viewModelComponent.viewModelDelegates());
                    case 1:
                        // The older ConcernSelectionViewModel uses the singleton's use case over
                        // id 9. The presentation one in case 2 uses this component's use case over
                        // id 42.
                        return new ConcernSelectionViewModel(singletonComponent.getConcernCategoriesUseCase(), viewModelComponent.savedStateHandle);
                    case 2:
                        return new com.pritalix.presentation.viewmodel.review.write.ConcernSelectionViewModel(viewModelComponent.getConcernsUseCase());
                    case 3:
                        // Cases 3 and 4 mirror cases 1 and 2 for doctors. The older view model
                        // reads id 44, the presentation one id 45.
                        return new DoctorSelectionViewModel(viewModelComponent.doctorUseCase());
                    case 4:
                        return new com.pritalix.presentation.viewmodel.review.write.DoctorSelectionViewModel(viewModelComponent.getDoctorsUseCase());
                    case 5:
                        // Takes three use cases from the singleton, its own new
                        // FilterSelectionCalculator and the cached action source from id 11.
                        return new FilterBottomSheetViewModel(singletonComponent.getFilterCategoriesUseCase(), singletonComponent.getConcernCategoriesUseCase(),
                                singletonComponent.getRegionsUseCase(), new FilterSelectionCalculator(), (ReviewActionSource) singletonComponent.reviewActionSourceProvider.get());
                    case 6:
                        // Parallel to case 5, but its use cases come from this component, over
                        // singleton ids 47, 42 and 49, and it takes no action source.
                        return new DoctorFilterViewModel(viewModelComponent.getCategoriesUseCase(), viewModelComponent.getConcernsUseCase(),
                                viewModelComponent.getRegionFiltersUseCase(), new FilterSelectionCalculator());
                    case 7:
                        // The tracker comes from singleton id 0 and is cast to
                        // tracking.EventTrackerBridge, a different type from the
                        // EventTrackerBridge that case 13 and the activities receive.
                        return new OnboardingViewModel(viewModelComponent.viewModelDelegates(), viewModelComponent.getOnboardingPreferenceUseCase(),
                                viewModelComponent.submitUserPreferenceUseCase(), (tracking.EventTrackerBridge) singletonComponent.trackerProvider.get(),
                                (OnboardingSkipVariationBridge) singletonComponent.onboardingSkipVariationBridgeProvider.get());
                    case 8:
                        // The older view model reuses the singleton's filter category use case (id
                        // 2). Case 9 uses procedure areas from id 54 instead.
                        return new ProcedureAreaSelectionViewModel(singletonComponent.getFilterCategoriesUseCase());
                    case 9:
                        return new com.pritalix.presentation.viewmodel.review.write.ProcedureAreaSelectionViewModel(viewModelComponent.getProcedureAreasUseCase());
                    case 10:
                        // Takes the shared action source and handle, the comment use case over id
                        // 56 and the scheme use case over ApiService2.
                        return new ReviewCommentListViewModel((ReviewActionSource) singletonComponent.reviewActionSourceProvider.get(), viewModelComponent.savedStateHandle,
                                viewModelComponent.getReviewCommentsUseCase(), viewModelComponent.getSchemeUseCase());
                    case 11:
                        // The older ReviewViewModel takes the action source, the handle and one
                        // use case over id 13. Case 12 builds the presentation variant from the id
                        // 37 family.
                        return new ReviewViewModel((ReviewActionSource) singletonComponent.reviewActionSourceProvider.get(), viewModelComponent.savedStateHandle,
                                viewModelComponent.getReviewUseCase());
                    case 12:
                        // Receives eight arguments: the handle, four use cases over ids 37 and 57,
                        // the shared event source, the sharer from id 60 and a new delegates
                        // bundle.
                        return new com.pritalix.presentation.viewmodel.review.ReviewViewModel(viewModelComponent.savedStateHandle, viewModelComponent.getReviewDetailUseCase(),
                                viewModelComponent.getRelatedReviewsUseCase(), viewModelComponent.getReviewReadStateUseCase(), viewModelComponent.saveReviewReadStateUseCase(),
                                (CommentEventSource) singletonComponent.contentEventBusProvider.get(), (ShareBridge) singletonComponent.sharerProvider.get(), viewModelComponent.viewModelDelegates());
                    case 13:
                        // Takes nine arguments, including the bridges cached at singleton ids 1
                        // and 61 and five use cases that each sit on singleton id 13.
                        return new WriteReviewViewModel(viewModelComponent.savedStateHandle, (ReviewActionSource) singletonComponent.reviewActionSourceProvider.get(),
                                (EventTrackerBridge) singletonComponent.eventTrackerBridgeProvider.get(), viewModelComponent.getAskInformationUseCase(),
                                viewModelComponent.getReviewTagsUseCase(), viewModelComponent.submitReviewUseCase(), viewModelComponent.uploadReviewImagesUseCase(),
                                viewModelComponent.checkReviewCategoriesUseCase(), (ReviewAgreementVariationBridge) singletonComponent.reviewAgreementVariationBridgeProvider.get());
                    // Every repository-backed use case for the presentation WriteReviewViewModel
                    // reads singleton id 37, except the write options, which read id 62.
                    case 14:
                        // PriceValidator takes no dependencies, so it is constructed
                        // inline, a new one for each view model.
                        return new com.pritalix.presentation.viewmodel.review.write.WriteReviewViewModel(viewModelComponent.viewModelDelegates(),
                                viewModelComponent.getWriteReviewFormUseCase(), viewModelComponent.getEditableReviewUseCase(), viewModelComponent.saveReviewDraftUseCase(),
                                viewModelComponent.getWriteOptionsUseCase(), viewModelComponent.checkReviewWritableUseCase(), new PriceValidator());
                    // assisted factory instances
                    case 15:
                        return new Object() {};
                    case 16:
                        return new Object() {};
                    case 17:
                        return new Object() {};
                    default:
                        // Reached only for an id outside 0 to 17. The AssertionError carries that
                        // id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Per-activity scope. Its inject methods set fields on specific activity classes using objects
     * from the singleton, and it supplies the view model factory pieces. It caches nothing itself,
     * so each category use case it injects is created fresh.
     */
    private static final class ActivityComponentImpl extends BaseComposite {
        private final ActivityComponentImpl activityComponent = this;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;

        ActivityComponentImpl(SingletonComponentImpl singletonComponentParam, ActivityRetainedComponentImpl retainedComponentParam, Activity activity) {
            singletonComponent = singletonComponentParam;
            retainedComponent = retainedComponentParam;
        }

        /**
         * Sets the cached EventTrackerBridge from singleton id 1, the same instance that the other
         * tracked activities receive.
         */
        private DoctorSelectionComposeActivity injectDoctorSelectionComposeActivity2(DoctorSelectionComposeActivity activity) {
            DoctorSelectionEventTrackerModule.injectEventTrackerBridge(activity, (EventTrackerBridge) singletonComponent.eventTrackerBridgeProvider.get());
            return activity;
        }

        /**
         * Each injection builds a new category use case over the shared ApiService2.
         */
        private EventAskMemoListActivity injectEventAskMemoListActivity2(EventAskMemoListActivity activity) {
            EventAskMemoListMembersInjector.injectCategoryUseCase(activity, getEventAskMemoCategoryUseCase());
            return activity;
        }

        /**
         * Sets the EventDeleter built by getEventDetailUseCase, which sits on the event repository
         * at singleton id 20.
         */
        private EventDetailActivity injectEventDetailActivity2(EventDetailActivity activity) {
            EventDetailActivity_MembersInjector.injectEventCalraTorUseCase(activity, getEventDetailUseCase());
            return activity;
        }

        private EventListActivity injectEventListActivity2(EventListActivity activity) {
            EventListMembersInjector.injectCategoryUseCase(activity, getEventCategoryUseCase());
            return activity;
        }

        private FavoriteRegionEventActivity injectFavoriteRegionEventActivity2(FavoriteRegionEventActivity activity) {
            FavoriteRegionEventActivity_MembersInjector.injectEventCategoryUseCase(activity, getEventCategoryUseCase());
            return activity;
        }

        private HospitalListActivity injectHospitalListActivity2(HospitalListActivity activity) {
            HospitalListMembersInjector.injectCategoryUseCase(activity, getHospitalCategoryUseCase());
            return activity;
        }

        /**
         * Sets three category use cases, each newly built but all sharing the ApiService2 from
         * singleton id 3.
         */
        private MyRegionListActivity injectMyRegionListActivity2(MyRegionListActivity activity) {
            MyRegionListMembersInjector.injectEventCategoryUseCase(activity, getEventCategoryUseCase());
            MyRegionListMembersInjector.injectHospitalCategoryUseCase(activity, getHospitalCategoryUseCase());
            MyRegionListMembersInjector.injectReviewCategoryUseCase(activity, getReviewCategoryUseCase());
            return activity;
        }

        private ProcedureAreaSelectionComposeActivity injectProcedureAreaSelectionComposeActivity2(ProcedureAreaSelectionComposeActivity activity) {
            ProcedureAreaSelectionEventTrackerModule.injectEventTrackerBridge(activity, (EventTrackerBridge) singletonComponent.eventTrackerBridgeProvider.get());
            return activity;
        }

        private ReviewListActivity injectReviewListActivity2(ReviewListActivity activity) {
            ReviewListMembersInjector.injectReviewCategoryUseCase(activity, getReviewCategoryUseCase());
            return activity;
        }

        /**
         * Sets three bridges from singleton ids 18, 1 and 19. All three are cached, so every
         * WriteReviewActivity receives the same instances.
         */
        private WriteReviewActivity injectWriteReviewActivity2(WriteReviewActivity activity) {
            WriteReviewActivityFieldInjector.setVisibilityTrackerBridge(activity, (VisibilityTrackerBridge) singletonComponent.imagePickerProvider.get());
            WriteReviewActivityFieldInjector.setEventTrackerBridge(activity, (EventTrackerBridge) singletonComponent.eventTrackerBridgeProvider.get());
            WriteReviewActivityFieldInjector.setSideEffectBridge(activity, (SideEffectBridge) singletonComponent.writeReviewNavigatorProvider.get());
            return activity;
        }

        private ConcernSelectionComposeActivity injectConcernSelectionComposeActivity2(ConcernSelectionComposeActivity activity) {
            ConcernSelectionFieldInjector.setEventTrackerBridge(activity, (EventTrackerBridge) singletonComponent.eventTrackerBridgeProvider.get());
            return activity;
        }

        private DoctorListActivity injectDoctorListActivity2(DoctorListActivity activity) {
            DoctorListMembersInjector.injectCategoryUseCase(activity, getDoctorCategoryUseCase());
            return activity;
        }

        @Override
        public void injectInto(WriteReviewActivity activity) {
            injectWriteReviewActivity2(activity);
        }

        /**
         * Pairs the key map with a new ViewModelComponentBuilder. Each view model creation can
         * then build its own ViewModelComponentImpl, sharing this activity's singleton and
         * retained components.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(singletonComponent, retainedComponent));
        }

        @Override
        public void inject(DoctorSelectionComposeActivity activity) {
            injectDoctorSelectionComposeActivity2(activity);
        }

        @Override
        public void inject(EventAskMemoListActivity activity) {
            injectEventAskMemoListActivity2(activity);
        }

        /**
         * Lists eighteen keys: the fifteen view model entries plus AssistedViewModelProvideKey,
         * FilterAssistedViewModelProvideKey and ReviewAssistedViewModelProvideKey. Each value
         * comes from the module or flag method beside it, called again every time this map is
         * built. Guava's builder throws on build() if two keys repeat.
         */
        @Override
        public Map getViewModelKeys() {
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(18).put(AssistedViewModelProvideKey.name, AssistedViewModelKeyModule.provide())
                    .put(CommentListViewModelProvideKey.name, CommentListViewModelKeyModule.provide())
                    .put(ConcernViewModelRef.viewModelClassRef, ConcernFeatureFlags.isEnabled())
                    .put(PresentationConcernSelectionViewModelProvideKey.name, PresentationConcernSelectionViewModelKeyModule.provide())
                    .put(DoctorSelectionViewModelClassNames.viewModelClassName, DoctorSelectionFeature.isEnabled())
                    .put(PresentationDoctorSelectionViewModelProvideKey.name, PresentationDoctorSelectionViewModelKeyModule.provide())
                    .put(FilterBottomSheetViewModelProvideKey.name, FilterBottomSheetViewModelKeyModule.provide())
                    .put(DoctorFilterViewModelProvideKey.name, DoctorFilterViewModelKeyModule.provide())
                    .put(FilterAssistedViewModelProvideKey.name, FilterAssistedViewModelKeyModule.provide())
                    .put(OnboardingViewModelProvideKey.name, OnboardingViewModelKeyModule.provide())
                    .put(ProcedureAreaSelectionViewModelClassNames.viewModelClassName, ProcedureAreaSelectionFeature.isEnabled())
                    .put(PresentationProcedureAreaSelectionViewModelProvideKey.name, PresentationProcedureAreaSelectionViewModelKeyModule.provide())
                    .put(ReviewCommentListViewModelProvideKey.name, ReviewCommentListViewModelKeyModule.provide())
                    .put(PresentationReviewViewModelProvideKey.name, PresentationReviewViewModelKeyModule.provide())
                    .put(ReviewViewModelProvideKey.name, ReviewViewModelKeyModule.provide())
                    .put(ReviewAssistedViewModelProvideKey.name, ReviewAssistedViewModelKeyModule.provide())
                    .put(WriteReviewViewModelRef.viewModelClassRef, FeatureFlags.isEnabled())
                    .put(PresentationWriteReviewViewModelProvideKey.name, PresentationWriteReviewViewModelKeyModule.provide()).build());
        }

        @Override
        public void inject(ProcedureAreaSelectionComposeActivity activity) {
            injectProcedureAreaSelectionComposeActivity2(activity);
        }

        @Override
        public void injectInto(ConcernSelectionComposeActivity activity) {
            injectConcernSelectionComposeActivity2(activity);
        }

        /**
         * The activity is accepted but no field is set on it. The same holds for the onboarding
         * and main activity methods below.
         */
        @Override
        public void injectReviewDetailActivity(ReviewDetailActivity activity) {}

        @Override
        public void inject(ReviewListActivity activity) {
            injectReviewListActivity2(activity);
        }

        @Override
        public void injectMyRegionListActivity(MyRegionListActivity activity) {
            injectMyRegionListActivity2(activity);
        }

        @Override
        public void injectOnboardingActivity(OnboardingActivity activity) {}

        @Override
        public void injectHospitalListActivity(HospitalListActivity activity) {
            injectHospitalListActivity2(activity);
        }

        @Override
        public void injectEventDetailActivity(EventDetailActivity activity) {
            injectEventDetailActivity2(activity);
        }

        @Override
        public void injectFavoriteRegionEventActivity(FavoriteRegionEventActivity activity) {
            injectFavoriteRegionEventActivity2(activity);
        }

        @Override
        public void injectMainActivity(MainActivity activity) {}

        @Override
        public void injectEventListActivity(EventListActivity activity) {
            injectEventListActivity2(activity);
        }

        @Override
        public void injectDoctorListActivity(DoctorListActivity activity) {
            injectDoctorListActivity2(activity);
        }

        /**
         * Returns a new builder per call, bound to this activity's singleton and retained
         * components.
         */
        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder(singletonComponent, retainedComponent);
        }

        /**
         * This and the following category getters each build a new use case per call. All except
         * getEventDetailUseCase sit on ApiService2 from singleton id 3.
         */
        GetDoctorCategoryUseCase getDoctorCategoryUseCase() {
            return new GetDoctorCategoryUseCase((ApiService2) singletonComponent.apiServiceProvider.get());
        }

        GetEventAskMemoCategoryUseCase getEventAskMemoCategoryUseCase() {
            return new GetEventAskMemoCategoryUseCase((ApiService2) singletonComponent.apiServiceProvider.get());
        }

        GetEventCategoryUseCase getEventCategoryUseCase() {
            return new GetEventCategoryUseCase((ApiService2) singletonComponent.apiServiceProvider.get());
        }

        /**
         * Builds an EventDeleter over singleton id 20. Its first resolution builds ids 21 to 25
         * and 27 of the ReviewApiService stack; id 26 is reached only through the token provider's
         * own get() calls.
         */
        EventDeleter getEventDetailUseCase() {
            return new EventDeleter((EventRepository) singletonComponent.eventRepositoryProvider.get());
        }

        GetHospitalCategoryUseCase getHospitalCategoryUseCase() {
            return new GetHospitalCategoryUseCase((ApiService2) singletonComponent.apiServiceProvider.get());
        }

        GetReviewCategoryUseCase getReviewCategoryUseCase() {
            return new GetReviewCategoryUseCase((ApiService2) singletonComponent.apiServiceProvider.get());
        }
    }

    /**
     * Collects the SavedStateHandle and ViewModelLifecycle that a view model scope needs. Both
     * setters reject null, and build() throws IllegalStateException if either is missing. build()
     * may be called more than once; each call returns a new component over the same handle and
     * lifecycle.
     */
    private static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;

        @Override
        public BaseDoctorViewModel build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(singletonComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }

        private ViewModelComponentBuilder(SingletonComponentImpl singletonComponentParam, ActivityRetainedComponentImpl retainedComponentParam) {
            singletonComponent = singletonComponentParam;
            retainedComponent = retainedComponentParam;
        }
    }

    /**
     * Collects the Activity for a new activity scope. The setter rejects null, and build() throws
     * IllegalStateException when no activity was set.
     */
    private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private Activity activity;
        private final SingletonComponentImpl singletonComponent;
        private final ActivityRetainedComponentImpl retainedComponent;

        @Override
        public ActivityComponentBuilder activity(Activity activityParam) {
            activity = Preconditions.checkNotNull(activityParam);
            return this;
        }

        @Override
        public BaseComposite build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(singletonComponent, retainedComponent, activity);
        }

        private ActivityComponentBuilder(SingletonComponentImpl singletonComponentParam, ActivityRetainedComponentImpl retainedComponentParam) {
            singletonComponent = singletonComponentParam;
            retainedComponent = retainedComponentParam;
        }
    }

    /**
     * Collects the SavedStateHandleHolder for a new retained scope. The setter rejects null, and
     * build() throws IllegalStateException when it is missing. Each build() returns a new
     * ActivityRetainedComponentImpl.
     */
    private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder savedStateHolder;
        private final SingletonComponentImpl singletonComponent;

        @Override
        public BaseInterceptor build() {
            Preconditions.checkBuilderRequirement(savedStateHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(singletonComponent, savedStateHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            savedStateHolder = Preconditions.checkNotNull(holder);
            return this;
        }

        private ActivityRetainedComponentBuilder(SingletonComponentImpl singletonComponentParam) {
            singletonComponent = singletonComponentParam;
        }
    }
}
