// Stand-in for the Tencent COS SDK's CosXmlResult (the SDK is not served): a finished request, with the stored object's address.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
