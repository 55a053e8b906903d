// Stand-in for the Tencent COS SDK's TransferManager (the SDK is not served): starts uploads in the background.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts sending srcPath as cosPath of bucket at once; set the listeners on the returned task. */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, cosPath, srcPath, uploadId);
        task.start();
        return task;
    }
}
