/*
 * Wraps one sub-category as a chip or checkbox model holding its id, parent id and label.
 * selectCommand publishes the item, and getSelectObservable exposes those events as a Flowable
 * that keeps only the latest item under backpressure.
 */
package com.ixverel.beautyplastic.presentation.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.ixverel.beautyplastic.networks.models.SubCategory;
import com.ixverel.beautyplastic.utils.Callback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;

public class SubSurgeryFilterViewModel extends BaseObservable {
    public ObservableField<String> text = new ObservableField<>("");

    /**
     * Defaults to empty so that a model without an id is keyed by its parent id.
     */
    protected String id="";
    protected String parentId;
    protected SubCategory subCategory;

    protected PublishSubject<SubCategory> selectSubject = PublishSubject.create();

    /**
     * Without a SubCategory, each call builds a fresh one with a null id, so receivers key it by
     * parent id.
     */
    public final Callback selectCommand = new Callback() {
        @Override
        public void call() {
            if (subCategory != null) {
                selectSubject.onNext(subCategory);
            } else {
                selectSubject.onNext(new SubCategory(null, text.get(), parentId));
            }
        }
    };

    public SubSurgeryFilterViewModel() {
    }

    public String getId() {
        return id;
    }

    /**
     * Keeps the given category, so select events carry that same instance.
     */
    public SubSurgeryFilterViewModel(SubCategory subCategory) {
        this.subCategory = subCategory;
        this.id = subCategory.getId();
        this.text.set(subCategory.getName());
        this.parentId = subCategory.getParentId();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Builds and caches a SubCategory from the current id, text and parent id on the first call;
     * later setId or setParentId calls do not change it.
     */
    public SubCategory getSubCategory() {
        if (this.subCategory == null) {
            this.subCategory = new SubCategory(this.id, this.text.get(), this.parentId);
        }
        return subCategory;
    }

    public Flowable<SubCategory> getSelectObservable() {
        return this.selectSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    public String getParentId() {
        return parentId;
    }
}
