/*
 * Maps data-binding layouts and binding ids for this module and passes the rest to the base
 * adapters mapper. No layouts are registered here: both maps start empty, both binder lookups
 * return null, and only id 0 has a name.
 */
package com.example.pdf.converter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray tagRequiredViews = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with no entries the tag check is skipped.
    if(tagRequiredViews.get(layoutId) > 0) {
      if(view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
      }
    }

    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only the first view's tag is checked, and a null or empty array skips the check.
    if(views != null && views.length != 0) {
      if(tagRequiredViews.get(layoutId) > 0) {
        if(views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
    }

    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
        return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // An unknown tag gives 0, the same as a null tag.
    return tmpVal == null? 0: tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id without an entry, so here every id except 0.
    return BrIdNames.namesById.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class BrIdNames {
    public static final SparseArray<String> namesById = new SparseArray<String>(1);
    static {
      namesById.put(0, "_all");
    }
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
