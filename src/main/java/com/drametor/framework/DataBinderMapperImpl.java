/*
 * Resolves layout IDs and data-binding classes for this module, but the lookup tables start empty.
 * Binding creation is handed off to the dependency mappers. getLayoutId turns a tag string into an
 * ID through IdNameMap, and getDataBinder checks an ID against layoutIds.
 */
package com.drametor.framework;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    public static class IdNameMap {
        public static final HashMap<String, Integer> idsByName = new HashMap<>(0);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutIds.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer num;
        // Null and unknown tags both map to 0.
        if (tag == null || (num = IdNameMap.idsByName.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
