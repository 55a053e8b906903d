/*
 * Supplies Tencent COS credentials from a temporary key result: TempKeyCredentialProvider hands
 * out session credentials built from the CosTempKeyResult it holds. uploadId is shared state that
 * UploadProgressListener writes while an upload runs.
 */
package app.media;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.drametor.tishi.data.CosTempKeyResult;

public class CosUploader {
    public interface UploadCallback {
    }
    public String uploadId = null;

    public static class TempKeyCredentialProvider extends BasicLifecycleCredentialProvider {
        public CosTempKeyResult tempKey;

        public TempKeyCredentialProvider(CosTempKeyResult tempKey, UploadProgressListener progressListener) {
            this.tempKey = tempKey;
        }

        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // Each refresh builds fresh session credentials from the stored key's secret id,
            // secret key, token and start and expiry times, so reassigning tempKey changes what
            // the next fetch returns.
            return new SessionQCloudCredentials(tempKey.getTmpSecretId(), tempKey.getTmpSecretKey(), tempKey.getSessionToken(), tempKey.getStartTime(), tempKey.getExpiredTime());
        }
    }
}
