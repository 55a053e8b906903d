/*
 * Turns a COS upload outcome into a log line and a main-thread follow-up. Both callbacks cast the
 * stored UploadCallback to CosUploadListener and read the log list and file name from its
 * callback. Failure posts an error toast runnable; success posts a runnable that creates a task
 * from the returned access URL, both through TranscribeHelper's main handler.
 */
package app.media;

import android.text.TextUtils;

import app.net.NetErrorHelper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public class UploadResultListener implements CosXmlResultListener {
    public final CosUploader.UploadCallback callback;

    public UploadResultListener(CosUploader cosUploader, CosUploader.UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException cosXmlClientException, CosXmlServiceException cosXmlServiceException) {
        // The client exception takes precedence; the service exception is used only when no client
        // exception is given.
        Exception e = cosXmlClientException == null ? cosXmlServiceException : cosXmlClientException;
        // A callback that is not a CosUploadListener throws ClassCastException here, before
        // anything is logged.
        final CosUploadListener uploadListener = (CosUploadListener) this.callback;
        String errorMessage = NetErrorHelper.getErrorMessage(e);
        // When the helper gives no readable message, the exception's string form is used; for
        // example the text null when both exceptions are absent.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "" + e;
        }
        TranscribeHelper.addLogLine(uploadListener.callback.logLines, uploadListener.callback.cosFileName + " upload fail err:" + errorMessage);
        TranscribeHelper.mainHandler.post(new ErrorToastRunnable(uploadListener, errorMessage));
    }

    @Override
    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
        // The URL reported by the COS result is both logged and handed on to task creation.
        final String accessUrl = cosXmlResult.accessUrl;

        CosUploadListener cosUploadListener = (CosUploadListener) this.callback;
        TranscribeHelper.addLogLine(cosUploadListener.callback.logLines, cosUploadListener.callback.cosFileName + " upload success " + accessUrl);
        TranscribeHelper.mainHandler.post(new CreateTaskRunnable(cosUploadListener, accessUrl));
    }
}
