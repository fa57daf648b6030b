/*
 * Translates between the resource ids of six layouts, the string tags those layouts carry on their
 * root views, and the binding classes built for them. getDataBinder maps a resource id to a small
 * local code through a sparse array, checks the root view's tag against the one expected for that
 * code, and only then constructs the binding. getLayoutId goes the other way, from tag to resource
 * id, through a hash map held in a nested class that is initialized on its first use. Both tables
 * must hold the same six layouts and the same tag strings.
 */
package com.ixverel.beautyplastic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the layouts of this module's data binding classes to them, and returns the mappers of five
 * dependent modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYSELECTSURGERYFILTER = 1;
  private static final int LAYOUT_CHECKBOXSURGERYFILTER = 2;
  private static final int LAYOUT_CUSTOMDIALOGWITHTITLETWOBTNS = 3;
  private static final int LAYOUT_DELETEBTNSURGERYFILTER = 4;
  private static final int LAYOUT_HEADERSURGERYFILTER = 5;
  private static final int LAYOUT_SIMPLETOOLBAR = 6;

  /**
   * Keys are R.layout ids and values are the local codes above; the capacity of 6 matches the six
   * puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixverel.beautyplastic.R.layout.activity_select_surgery_filter, LAYOUT_ACTIVITYSELECTSURGERYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixverel.beautyplastic.R.layout.checkbox_surgery_filter, LAYOUT_CHECKBOXSURGERYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixverel.beautyplastic.R.layout.custom_dialog_with_title_two_btns, LAYOUT_CUSTOMDIALOGWITHTITLETWOBTNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixverel.beautyplastic.R.layout.delete_btn_surgery_filter, LAYOUT_DELETEBTNSURGERYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixverel.beautyplastic.R.layout.header_surgery_filter, LAYOUT_HEADERSURGERYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixverel.beautyplastic.R.layout.simple_toolbar, LAYOUT_SIMPLETOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of simple_toolbar yields 6 and goes on to the tag check, while an id
    // from another module yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only check that the view was inflated from the expected layout, so a root
      // view without one is rejected outright.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSELECTSURGERYFILTER: {
          // The literal is the receiver of equals, so a tag that is not a String fails the
          // comparison and reaches the exception instead of a cast error.
          if ("layout/activity_select_surgery_filter_0".equals(tag)) {
            return new com.ixverel.beautyplastic.databinding.ActivitySelectSurgeryFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_surgery_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKBOXSURGERYFILTER: {
          if ("layout/checkbox_surgery_filter_0".equals(tag)) {
            return new com.ixverel.beautyplastic.databinding.CheckboxSurgeryFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkbox_surgery_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMDIALOGWITHTITLETWOBTNS: {
          if ("layout/custom_dialog_with_title_two_btns_0".equals(tag)) {
            return new com.ixverel.beautyplastic.databinding.CustomDialogWithTitleTwoBtnsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_dialog_with_title_two_btns is invalid. Received: " + tag);
        }
        case  LAYOUT_DELETEBTNSURGERYFILTER: {
          if ("layout/delete_btn_surgery_filter_0".equals(tag)) {
            return new com.ixverel.beautyplastic.databinding.DeleteBtnSurgeryFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_btn_surgery_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERSURGERYFILTER: {
          if ("layout/header_surgery_filter_0".equals(tag)) {
            return new com.ixverel.beautyplastic.databinding.HeaderSurgeryFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_surgery_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMPLETOOLBAR: {
          if ("layout/simple_toolbar_0".equals(tag)) {
            return new com.ixverel.beautyplastic.databinding.SimpleToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any id missing from the lookup, which tells the caller that this mapper has no
    // binding for it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a merge root, so there is no binding for several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 early, the same result an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys runs the static block of InnerLayoutIdLookup, so the map is built
    // only when a tag is first resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes a known tag's resource id; any tag not in the map gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added, and they stay in the order added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pritalix.android.onboarding.DataBinderMapperImpl());
    result.add(new com.pritalix.android.review.DataBinderMapperImpl());
    result.add(new com.pritalix.presentation.DataBinderMapperImpl());
    result.add(new com.melvotra.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse table separately, so getDataBinder alone never forces it to be built.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      // These keys must match the literals checked in getDataBinder; changing one without the
      // other makes that layout's lookups disagree.
      sKeys.put("layout/activity_select_surgery_filter_0", com.ixverel.beautyplastic.R.layout.activity_select_surgery_filter);
      sKeys.put("layout/checkbox_surgery_filter_0", com.ixverel.beautyplastic.R.layout.checkbox_surgery_filter);
      sKeys.put("layout/custom_dialog_with_title_two_btns_0", com.ixverel.beautyplastic.R.layout.custom_dialog_with_title_two_btns);
      sKeys.put("layout/delete_btn_surgery_filter_0", com.ixverel.beautyplastic.R.layout.delete_btn_surgery_filter);
      sKeys.put("layout/header_surgery_filter_0", com.ixverel.beautyplastic.R.layout.header_surgery_filter);
      sKeys.put("layout/simple_toolbar_0", com.ixverel.beautyplastic.R.layout.simple_toolbar);
    }
  }
}
