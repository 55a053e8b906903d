/*
 * On every progress report of a COS upload task, copies the task's current upload id into the
 * owning CosUploader's shared uploadId field, so the owner always holds the latest id during the
 * upload.
 */
package app.media;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

public class UploadProgressListener implements CosXmlProgressListener {
    public final COSXMLUploadTask uploadTask;
    public final CosUploader owner;

    public UploadProgressListener(CosUploader cosUploader, COSXMLUploadTask uploadTask) {
        this.owner = cosUploader;
        this.uploadTask = uploadTask;
    }

    @Override
    public void onProgress(long complete, long target) {
        this.owner.uploadId = this.uploadTask.getUploadId();
    }
}
