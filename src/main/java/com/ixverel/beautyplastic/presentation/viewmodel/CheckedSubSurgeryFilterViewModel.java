/*
 * Sub-category filter row that adds observable enabled and checked flags to
 * SubSurgeryFilterViewModel. The SubCategory constructor copies the category's id and name into
 * the inherited id and text. The no-argument form leaves them as the parent sets them. Rows start
 * enabled and unchecked.
 */
package com.ixverel.beautyplastic.presentation.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.ixverel.beautyplastic.networks.models.SubCategory;

public class CheckedSubSurgeryFilterViewModel extends SubSurgeryFilterViewModel {
    public ObservableBoolean enabled = new ObservableBoolean(true);
    public ObservableBoolean check = new ObservableBoolean(false);

    public CheckedSubSurgeryFilterViewModel(){
        super();
    }

    @Override
    public String getId() {
        return id;
    }

    public CheckedSubSurgeryFilterViewModel(SubCategory subCategory) {
        super(subCategory);
        this.id = subCategory.getId();
        text.set(subCategory.getName());
    }
}
