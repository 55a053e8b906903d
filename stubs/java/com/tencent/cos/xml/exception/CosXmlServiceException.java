// Stand-in for the Tencent COS SDK's CosXmlServiceException (the SDK is not served): the server refused an upload.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(int statusCode, String message) {
        super("HTTP " + statusCode + ": " + message);
    }
}
