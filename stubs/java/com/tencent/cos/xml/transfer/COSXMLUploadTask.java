// Stand-in for the Tencent COS SDK's COSXMLUploadTask (the SDK is not served): one upload on its own thread, reporting progress and the result to its listeners there.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Runs one upload on its own thread. It holds the outcome until a result listener is set, waiting
 * at most 30 seconds. Progress goes to whichever progress listener is set at the time of each
 * write.
 */
public class COSXMLUploadTask {
    /** How long a finished upload waits for its result listener to be set. */
    private static final long LISTENER_WAIT_MS = 30_000;

    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private final String uploadId;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath, String uploadId) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
        this.uploadId = uploadId;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
        notifyAll();
    }

    /** The id handed to upload(); a single PUT needs none to resume. */
    public String getUploadId() {
        return uploadId;
    }

    void start() {
        new Thread(this::run, "cos-upload").start();
    }

    private void run() {
        CosXmlResult result = null;
        CosXmlClientException clientException = null;
        CosXmlServiceException serviceException = null;
        try {
            File file = new File(srcPath);
            if (!file.isFile()) {
                throw new CosXmlClientException(new FileNotFoundException(srcPath));
            }
            result = service.putObject(request, file, (complete, target) -> {
                CosXmlProgressListener listener = progressListener;
                if (listener != null) {
                    listener.onProgress(complete, target);
                }
            });
        } catch (CosXmlClientException e) {
            clientException = e;
        } catch (CosXmlServiceException e) {
            serviceException = e;
        }
        CosXmlResultListener listener = awaitResultListener();
        // A result listener that is set after the wait has ended, or never set at all, never hears
        // the outcome.
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }

    private synchronized CosXmlResultListener awaitResultListener() {
        long end = System.currentTimeMillis() + LISTENER_WAIT_MS;
        while (resultListener == null && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return resultListener;
    }
}
