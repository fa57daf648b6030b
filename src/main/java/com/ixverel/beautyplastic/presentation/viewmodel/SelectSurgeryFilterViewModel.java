/*
 * Keeps the state of a surgery-part filter picker. It fetches review categories once and turns
 * each one into a header model. It also keeps a list of selected parts, shown as removable chips.
 * Header checkbox events arrive through selectConsumer and allSelectConsumer, and chip taps arrive
 * through deleteConsumer. All of them go through addSelectedSurgeryPart and
 * deleteSelectedSurgeryPart, which keep the chip list, the chip subscriptions and the visibility
 * flag in step. Entries match on a key that is the id, or the parent id when the id is null or
 * empty. setShowAll must run before the category response arrives, because headers read showAll
 * when they are built.
 */
package com.ixverel.beautyplastic.presentation.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import com.ixverel.beautyplastic.Global;
import com.ixverel.beautyplastic.adapters.holders.GetReviewsCategoriesResponse;
import com.ixverel.beautyplastic.etc.BLog;
import com.ixverel.beautyplastic.extension.ContextExtensionKt;
import com.ixverel.beautyplastic.networks.DataRequestService;
import com.ixverel.beautyplastic.model.content.etc.CategoryOldVersion;
import com.ixverel.beautyplastic.networks.models.SubCategory;
import com.ixverel.beautyplastic.utils.Callback;
import com.ixverel.beautyplastic.utils.GsonUtil;
import com.ixverel.beautyplastic.utils.StringUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SelectSurgeryFilterViewModel extends BaseObservable {

    /**
     * These are the accepted values for setShowAll; only FILTER_MODE_ALLOW_ALL turns showAll on.
     */
    public static final String FILTER_MODE_ALLOW_ALL = "FILTER_MODE_ALLOW_ALL";
    public static final String FILTER_MODE_NOT_ALLOW_ALL = "FILTER_MODE_NOT_ALLOW_ALL";

    private static final String TAG = "SelectSurgeryFilterViewModel";

    private boolean showAll = false;//전체 검색을 허용할것인지

    /**
     * Header models in response order, filled by a single addAll when the category response
     * arrives.
     */
    public ObservableArrayList<HeaderSurgeryFilterViewModel> surgeryPartObservableArrayList = new ObservableArrayList<>();
    /**
     * Chips for the selected parts, with at most one chip per key because addSelectedSurgeryPart
     * skips keys already present.
     */
    public ObservableArrayList<SubSurgeryFilterViewModel> selectedPartObservableArrayList = new ObservableArrayList<>();

    /**
     * True while at least one chip exists; addSelectedSurgeryPart sets it, and it is cleared when
     * the list empties or is cleared.
     */
    public ObservableBoolean showSelectedPartsView = new ObservableBoolean(false);

    /**
     * A CompletableSubject completes only once, so later apply presses do nothing, and a
     * subscriber that arrives after the press is completed at once.
     */
    private CompletableSubject applyPublisher = CompletableSubject.create();

    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Holds each chip's delete subscription so that it can be disposed alone when its chip leaves.
     * The map is keyed by reference, so lookup needs the exact removed instance and does not use
     * equals.
     */
    private Map<SubSurgeryFilterViewModel, Disposable> chipDisposables = new IdentityHashMap<>();

    /**
     * Runs when a header's all-select box toggles. When it is checked, each sub-part is added
     * unless a checkbox model already answers to its key. When it is unchecked, every sub-part
     * chip is removed and then the header's re-surgery chip, which is keyed by its parent id.
     */
    private Consumer<HeaderSurgeryFilterViewModel> allSelectConsumer = new Consumer<HeaderSurgeryFilterViewModel>() {
        @Override
        public void accept(HeaderSurgeryFilterViewModel model) throws Exception {
            for (SubSurgeryFilterViewModel subPart : model.getSubList()) {
                CheckedSubSurgeryFilterViewModel checkedPart = findCheckedSubPart(getSubCategoryKey(subPart.subCategory));
                if (model.allViewModel.check.get()) {
                    if (checkedPart == null) {
                        addSelectedSurgeryPart(subPart.subCategory);
                    }
                } else {
                    deleteSelectedSurgeryPart(getSubCategoryKey(subPart.subCategory));
                }
            }

            if (!model.allViewModel.check.get()) {
                deleteSelectedSurgeryPart(model.reSurgeryViewModel.getParentId());
            }
        }
    };
    /**
     * Runs when a single checkbox changes. The current check state of the model found by key
     * decides between adding and removing, so a key with no checkbox model removes the chip. An
     * empty key is ignored.
     */
    private Consumer<SubCategory> selectConsumer = new Consumer<SubCategory>() {
        @Override
        public void accept(SubCategory category) throws Exception {
            String key = getSubCategoryKey(category);

            if (!StringUtil.INSTANCE.isNullOrEmpty(key)) {
                CheckedSubSurgeryFilterViewModel checkedPart = findCheckedSubPart(key);
                if (checkedPart != null && checkedPart.check.get()) {
                    addSelectedSurgeryPart(category);
                } else {
                    deleteSelectedSurgeryPart(key);
                }
            }
        }
    };
    /**
     * Runs when a chip is tapped. The matching checkbox is unchecked and its header runs
     * processAfterDelete only if a chip was actually removed. For a re-surgery key, findHeaderPart
     * returns null, so no header is notified.
     */
    private Consumer<SubCategory> deleteConsumer = new Consumer<SubCategory>() {
        @Override
        public void accept(SubCategory category) throws Exception {
            String key = getSubCategoryKey(category);

            if (deleteSelectedSurgeryPart(key)) {
                CheckedSubSurgeryFilterViewModel checkedPart = findCheckedSubPart(key);
                if (checkedPart != null) {
                    checkedPart.check.set(false);
                    HeaderSurgeryFilterViewModel header = findHeaderPart(key);
                    if (header != null) {
                        header.processAfterDelete();
                    }
                }

            }

        }
    };
    /**
     * A stream that reaches this consumer has terminated, so the error is logged and that
     * subscription stops delivering.
     */
    private Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            BLog.e(throwable.getMessage());
        }
    };


    /**
     * Bound to the remove-all action.
     */
    public final Callback removeAllCommand = new Callback() {
        @Override
        public void call() {
            clearSelectedParts();
        }
    };
    /**
     * Bound to the apply action; callers wait on getApplyObservable.
     */
    public final Callback applyCommand = new Callback() {
        @Override
        public void call() {
            applyPublisher.onComplete();
        }
    };

    public Completable getApplyObservable() {
        return applyPublisher;
    }

    /**
     * Adds a chip only if no chip has the same key, and sets the visibility flag in both cases. It
     * locks on this, as deleteSelectedSurgeryPart and clearSelectedParts do, so the chip list and
     * the subscription map change together.
     */
    private synchronized void addSelectedSurgeryPart(SubCategory category) {
        int inIdx = findInSelectedSurgeryPartList(this.getSubCategoryKey(category));
        if (inIdx == -1) {
            SubSurgeryFilterViewModel model = new SubSurgeryFilterViewModel(category);

            // Tapping the chip emits its SubCategory, which is delivered to deleteConsumer on the
            // main thread.
            Disposable chipDisposable = model.getSelectObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deleteConsumer, errorConsumer);
            this.disposable.add(chipDisposable);
            // The subscription is stored twice: the composite ends it on release, and the map lets
            // deleteSelectedSurgeryPart or clearSelectedParts remove just this one.
            this.chipDisposables.put(model, chipDisposable);
            this.selectedPartObservableArrayList.add(model);
        }

        if (!showSelectedPartsView.get()) {
            showSelectedPartsView.set(true);
        }
    }

    /**
     * Removes every chip and unchecks every box, and also disables the re-surgery boxes.
     * CompositeDisposable.remove disposes each chip subscription as it removes it.
     */
    private void clearSelectedParts() {

        synchronized (this) {
            for (Disposable chipDisposable : chipDisposables.values()) {
                disposable.remove(chipDisposable);
            }
            chipDisposables.clear();
        }
        selectedPartObservableArrayList.clear();
        showSelectedPartsView.set(false);

        for (HeaderSurgeryFilterViewModel model : surgeryPartObservableArrayList) {
            // All-select boxes are reset only on headers that show them.
            if (model.showAllSelect.get()) {
                model.allViewModel.check.set(false);
            }

            model.reSurgeryViewModel.check.set(false);
            model.reSurgeryViewModel.enabled.set(false);

            for (CheckedSubSurgeryFilterViewModel subModel : model.getSubList()) {
                if (subModel.check.get()) {
                    subModel.check.set(false);
                }
            }
        }
    }

    /**
     * Removes the chip with this key and returns true, or returns false if there is none. In
     * either case the selected view hides once the list is empty; for example, deleting the only
     * chip returns true and sets showSelectedPartsView to false.
     */
    private synchronized boolean deleteSelectedSurgeryPart(String id) {
        int idx = findInSelectedSurgeryPartList(id);

        boolean remove = false;
        if (idx > -1) {
            SubSurgeryFilterViewModel removed = selectedPartObservableArrayList.remove(idx);
            Disposable chipDisposable = chipDisposables.remove(removed);
            if (chipDisposable != null) {
                disposable.remove(chipDisposable);
            }
            remove = true;
        }

        if (selectedPartObservableArrayList.size() == 0) {
            showSelectedPartsView.set(false);
        }

        return remove;
    }

    /**
     * Finds the checkbox model for a key. Each header's re-surgery entry is tried by parent id
     * before its sub-parts, the first match in header order wins, and null means no match.
     */
    private CheckedSubSurgeryFilterViewModel findCheckedSubPart(String key) {
        for (HeaderSurgeryFilterViewModel header : surgeryPartObservableArrayList) {
            if (header.reSurgeryViewModel.getParentId() != null && header.reSurgeryViewModel.getParentId().equals(key)) {
                return header.reSurgeryViewModel;
            }

            for (CheckedSubSurgeryFilterViewModel model : header.getSubList()) {
                if (getSubSurgeryViewModelKey(model).equals(key)) {
                    return model;
                }
            }
        }

        return null;
    }

    /**
     * Returns the header that owns the sub-part with this key. The search stops with null at the
     * first header whose re-surgery parent id equals the key, so a re-surgery key never yields a
     * header.
     */
    private HeaderSurgeryFilterViewModel findHeaderPart(String key) {
        for (HeaderSurgeryFilterViewModel header : surgeryPartObservableArrayList) {
            if (header.reSurgeryViewModel.getParentId() != null && header.reSurgeryViewModel.getParentId().equals(key)) {
                return null;
            }

            for (CheckedSubSurgeryFilterViewModel model : header.getSubList()) {
                if (getSubSurgeryViewModelKey(model).equals(key)) {
                    return header;
                }
            }
        }

        return null;
    }

    /**
     * Linear search of the chip list by key; returns -1 when the key is absent.
     */
    private int findInSelectedSurgeryPartList(String id) {
        for (int i = 0; i < this.selectedPartObservableArrayList.size(); ++i) {
            SubSurgeryFilterViewModel model = this.selectedPartObservableArrayList.get(i);

            if (getSubSurgeryViewModelKey(model).equals(id)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Must follow the same rule as getSubSurgeryViewModelKey so that categories and chips compare
     * alike; an entry built with a null id therefore takes its parent id as key.
     */
    private String getSubCategoryKey(SubCategory model) {
        return !StringUtil.INSTANCE.isNullOrEmpty(model.getId()) ? model.getId() : model.getParentId();
    }

    private String getSubSurgeryViewModelKey(SubSurgeryFilterViewModel model) {
        return !StringUtil.INSTANCE.isNullOrEmpty(model.getId()) ? model.getId() : model.getParentId();
    }

    /**
     * A null or empty mode leaves showAll unchanged, and any string other than
     * FILTER_MODE_ALLOW_ALL turns it off.
     */
    public void setShowAll(String mode) {
        if (!StringUtil.INSTANCE.isNullOrEmpty(mode)) {
            this.showAll = mode.equals(FILTER_MODE_ALLOW_ALL);
        }
    }

    /**
     * Fetches categories asynchronously and appends headers without replacing earlier ones.
     * selectedSubCategoryIds pre-checks sub-parts and surgeryPartList pre-checks re-surgery
     * entries by category id, and either list may be null.
     */
    public void getCategories(ArrayList<String> selectedSubCategoryIds, ArrayList<String> surgeryPartList) {
        DataRequestService.api().getReviewCategories().enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request only shows its message as a toast, and no headers are added.
                ContextExtensionKt.showToast(Global.getAppContext(), t.getMessage());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-successful response has a null body, which Gson turns into null, so the
                // check below skips building.
                GetReviewsCategoriesResponse reviewsCategoriesResponse = GsonUtil.getDateConvertGson().fromJson(response.body(), GetReviewsCategoriesResponse.class);

                List<HeaderSurgeryFilterViewModel> headerViewModels = new ArrayList<>();

                boolean expandFirst = false;
                if (reviewsCategoriesResponse != null && reviewsCategoriesResponse.getCategories() != null) {


                    for (CategoryOldVersion category : reviewsCategoriesResponse.getCategories()) {
                        // Headers read showAll here, which is why setShowAll has to be called
                        // first.
                        HeaderSurgeryFilterViewModel model = new HeaderSurgeryFilterViewModel(category, SelectSurgeryFilterViewModel.this.showAll);

                        // Every header subscription joins the composite so that release ends them
                        // all.
                        disposable.add(
                                model.getSelectObservable()
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(selectConsumer, errorConsumer)
                        );

                        disposable.add(
                                model.getAllSelectObservable()
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(allSelectConsumer, errorConsumer)
                        );

                        // Each matching id checks the sub-part, adds its chip and increments the
                        // count, so a repeated id counts again. If the count equals the number of
                        // sub-parts, all-select is checked, and any match expands the header and
                        // enables its re-surgery box. For example, 2 of 3 sub-parts listed gives a
                        // count of 2, so the header expands without all-select.
                        if (selectedSubCategoryIds != null) {
                            int selectCount = 0;
                            for (String subCategoryId : selectedSubCategoryIds) {
                                for (CheckedSubSurgeryFilterViewModel sub : model.getSubList()) {
                                    if (sub.getId().equals(subCategoryId)) {
                                        sub.check.set(true);
                                        ++selectCount;

                                        addSelectedSurgeryPart(sub.getSubCategory());
                                    }
                                }
                            }

                            if (selectCount == model.getSubList().size()) {
                                model.allViewModel.check.set(true);
                            }

                            if (selectCount > 0) {
                                expandFirst = true;
                                model.expand.set(true);
                                model.reSurgeryViewModel.enabled.set(true);
                            }
                        }

                        // A category id found in surgeryPartList checks and enables the re-surgery
                        // box and adds its chip with a null id, so the chip is keyed by parent id.
                        // The first match ends the scan.
                        if (surgeryPartList != null) {
                            for (String surgeryPartId : surgeryPartList) {
                                if (surgeryPartId.equals(model.getCategory().getId())) {
                                    model.reSurgeryViewModel.enabled.set(true);
                                    model.reSurgeryViewModel.check.set(true);
                                    addSelectedSurgeryPart(new SubCategory(null, model.reSurgeryViewModel.text.get(), model.reSurgeryViewModel.getParentId()));
                                    break;
                                }
                            }
                        }

                        headerViewModels.add(model);
                    }

                    // With nothing preselected, the first header is expanded so that one header
                    // starts open.
                    if (headerViewModels.size() > 0 && !expandFirst) {
                        headerViewModels.get(0).expand.set(true);
                    }

                    // Headers are added in one batch after they are fully set up, so observers see
                    // them already checked and expanded.
                    surgeryPartObservableArrayList.addAll(headerViewModels);
                }
            }
        });
    }

    /**
     * Disposes every header and chip subscription, then releases each header. After dispose, the
     * composite disposes anything added later at once.
     */
    public void release() {
        disposable.dispose();

        for (HeaderSurgeryFilterViewModel model : this.surgeryPartObservableArrayList) {
            model.release();
        }
    }
}
