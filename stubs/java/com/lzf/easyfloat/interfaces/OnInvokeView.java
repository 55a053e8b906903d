// Stand-in for EasyFloat's OnInvokeView (EasyFloat is not served): called with a float's view once its layout is inflated.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
