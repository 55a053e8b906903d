// Stand-in for the WeChat open SDK's PayResp (billing is not rebuilt): the outcome of a payment, for WXPayEntryActivity.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    /** The command type of a payment. */
    public static final int TYPE = 5;

    @Override
    public int getType() {
        return TYPE;
    }
}
