/*
 * Process-wide singleton LiveData of DynamicValue, seeded with a fresh DynamicValue at class load,
 * so its initial value is non-null.
 */
package com.drametor.tishi.data;

import androidx.lifecycle.MutableLiveData;

public final class DynamicLiveData extends MutableLiveData<DynamicValue> {
    public static final DynamicLiveData INSTANCE = new DynamicLiveData();

    private DynamicLiveData() {
        super();
    }

    static { //初始化LiveData的数据
        INSTANCE.setValue(new DynamicValue());
    }
}
