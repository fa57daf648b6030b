/*
 * Drives one expandable category header in a surgery filter. It owns a checkable row per
 * sub-category, an optional re-surgery row and an optional select-all row. The constructor
 * subscribes to each child row's selection stream. Every child selection re-checks the re-surgery
 * and select-all state, then is re-published on this header's own stream. Select-all pushes its
 * checked state onto every child. Call release to drop the child subscriptions when the header is
 * discarded.
 */
package com.ixverel.beautyplastic.presentation.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.ixverel.beautyplastic.Global;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.etc.BLog;
import com.ixverel.beautyplastic.model.content.etc.CategoryOldVersion;
import com.ixverel.beautyplastic.networks.models.SubCategory;
import com.ixverel.beautyplastic.utils.Callback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class HeaderSurgeryFilterViewModel extends BaseObservable {
    private static final String TAG = "HeaderSurgeryFilterViewModel";
    public ObservableField<String> headText = new ObservableField<>("");
    public ObservableBoolean expand = new ObservableBoolean(false);
    public ObservableBoolean showAllSelect = new ObservableBoolean(false);
    public ObservableBoolean canReSurgery = new ObservableBoolean(false);

    /**
     * Both rows always exist; the re-surgery row is wired up only when the category supports
     * re-surgery, and the all row is updated only when showAllSelect is true.
     */
    public CheckedSubSurgeryFilterViewModel allViewModel = new CheckedSubSurgeryFilterViewModel();
    public CheckedSubSurgeryFilterViewModel reSurgeryViewModel = new CheckedSubSurgeryFilterViewModel();
    private List<CheckedSubSurgeryFilterViewModel> subList = new ArrayList<>();

    private PublishSubject<SubCategory> selectSubject = PublishSubject.create();
    private PublishSubject<HeaderSurgeryFilterViewModel> allSelectSubject = PublishSubject.create();
    /**
     * Runs for every child selection. It updates the derived rows first, so listeners on
     * selectSubject already see consistent re-surgery and all-select flags when the sub-category
     * arrives.
     */
    private Consumer<SubCategory> selectConsumer = new Consumer<SubCategory>() {
        @Override
        public void accept(SubCategory subCategory) throws Exception {
            setEnableReSurgery();
            setCheckAllSelect();
            selectSubject.onNext(subCategory);
        }
    };

    private Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            BLog.e(throwable.getMessage());
        }
    };
    private CompositeDisposable selectDisposable = new CompositeDisposable();

    public Flowable<SubCategory> getSelectObservable(){
        // Hot stream: subscribers get only emissions made after they subscribe. With LATEST, a
        // slow consumer keeps only the newest pending value.
        return selectSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    public Flowable<HeaderSurgeryFilterViewModel> getAllSelectObservable(){
        return allSelectSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    private CategoryOldVersion category;

    public HeaderSurgeryFilterViewModel(CategoryOldVersion category, boolean _showAllSelect){
        this.category = category;
        showAllSelect.set(_showAllSelect);
        this.headText.set(category.getName());
        // The re-surgery row starts disabled and is enabled by setEnableReSurgery once any
        // sub-category is checked.
        if (category.isSurgeryRe()){
            this.canReSurgery.set(true);
            reSurgeryViewModel.setParentId(category.getId());
            reSurgeryViewModel.text.set(headText.get() + " " + Global.getAppContext().getString(R.string.re_surgery));
            reSurgeryViewModel.enabled.set(false);
            selectDisposable.add(reSurgeryViewModel.getSelectObservable().subscribeOn(Schedulers.io()).subscribe(selectConsumer, errorConsumer));
        }
        for(SubCategory subCategory : category.getSubCategories()){
            // Each child gets this category's id as its parent. Its selection stream is subscribed
            // on the io scheduler and added to selectDisposable so release can cancel it.
            SubSurgeryFilterViewModel surgeryFilterViewModel = new CheckedSubSurgeryFilterViewModel(subCategory);
            surgeryFilterViewModel.setParentId(category.getId());
            selectDisposable.add(surgeryFilterViewModel.getSelectObservable().subscribeOn(Schedulers.io()).subscribe(selectConsumer, errorConsumer));
            subList.add((CheckedSubSurgeryFilterViewModel) surgeryFilterViewModel);
        }
    }

    /**
     * Recomputes the derived rows after child checks changed without a selection event, but emits
     * no child sub-category itself.
     */
    public void processAfterDelete() {
        setEnableReSurgery();
        setCheckAllSelect();
    }

    /**
     * Enables the re-surgery row if at least one child is checked. For example, with children
     * [unchecked, checked], it is enabled. If none is checked, the re-surgery row is also
     * unchecked and its sub-category is published so listeners drop it.
     */
    private void setEnableReSurgery(){
        boolean enabled = false;
        for(CheckedSubSurgeryFilterViewModel surgeryFilterViewModel: subList){
            if (surgeryFilterViewModel.check.get()){
                enabled = true;
                break;
            }
        }
        this.reSurgeryViewModel.enabled.set(enabled);
        if (!enabled){
            this.reSurgeryViewModel.check.set(enabled);
            this.selectSubject.onNext(reSurgeryViewModel.getSubCategory());
        }
    }

    /**
     * The all row is checked only when every child is checked. For example, 2 of 3 checked gives
     * false. An empty child list leaves checked as true.
     */
    private void setCheckAllSelect(){
        if (this.showAllSelect.get()){
            boolean checked = true;
            for(CheckedSubSurgeryFilterViewModel surgeryFilterViewModel: subList){
                if (!surgeryFilterViewModel.check.get()){
                    checked = false;
                    break;
                }
            }
            this.allViewModel.check.set(checked);
        }
    }

    /**
     * Reads the all row's current check, which the view has already toggled. Unchecking all also
     * unchecks re-surgery. Re-surgery stays enabled only while all is checked. Every child is set
     * to match and published one by one, and then the header itself is published on
     * allSelectSubject.
     */
    private void selectAll() {
        if (!this.allViewModel.check.get())
            this.reSurgeryViewModel.check.set(this.allViewModel.check.get());
        this.reSurgeryViewModel.enabled.set(this.allViewModel.check.get());
        for(CheckedSubSurgeryFilterViewModel surgeryFilterViewModel: subList){
            surgeryFilterViewModel.check.set(this.allViewModel.check.get());
            this.selectSubject.onNext(surgeryFilterViewModel.getSubCategory());
        }
        this.allSelectSubject.onNext(this);
    }

    public final Callback selectAllCommand = new Callback() {
        @Override
        public void call() {
            selectAll();
        }
    };

    public final Callback expandSubCommand = new Callback() {
        @Override
        public void call() {
            expand.set(!expand.get());
        }
    };

    /**
     * After dispose, the CompositeDisposable disposes anything added later, so the header cannot
     * be re-wired afterwards.
     */
    public void release() {
        this.selectDisposable.dispose();
    }

    @Bindable
    public CheckedSubSurgeryFilterViewModel getAllViewModel() {
        return allViewModel;
    }

    /**
     * Replacing either row swaps the reference and notifies views, but the constructor's
     * subscription stays on the earlier re-surgery instance.
     */
    public void setAllViewModel(CheckedSubSurgeryFilterViewModel allViewModel) {
        this.allViewModel = allViewModel;
        notifyPropertyChanged(1);
    }

    @Bindable
    public CheckedSubSurgeryFilterViewModel getReSurgeryViewModel() {
        return reSurgeryViewModel;
    }

    public void setReSurgeryViewModel(CheckedSubSurgeryFilterViewModel reSurgeryViewModel) {
        this.reSurgeryViewModel = reSurgeryViewModel;
        notifyPropertyChanged(5);
    }

    /**
     * Returns the live list, so changes made through it affect the header's state checks.
     */
    public List<CheckedSubSurgeryFilterViewModel> getSubList() {
        return subList;
    }

    public CategoryOldVersion getCategory(){
        return category;
    }
}
