// Stand-in for the Tencent COS SDK's CosXmlClientException (the SDK is not served): an upload that failed before the server answered.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {
    public CosXmlClientException(Throwable cause) {
        super(cause);
    }
}
