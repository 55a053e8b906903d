// Stand-in for the Tencent COS SDK's CosXmlService (the SDK is not served): puts a file to http://{region}/cos/{bucket}/{cosPath}, signed with the temporary key.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads a file in a single PUT over plain HTTP on the calling thread. The request is signed with
 * an HMAC-SHA1 of the method and path under the temporary secret key. An HTTP error status becomes
 * a service exception, and any other failure, including a failed credential fetch or signing
 * error, becomes a client exception.
 */
public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * Sends the file in one PUT on the calling thread. Headers: x-cos-security-token (session
     * token) and Authorization "q-ak={secretId}&q-signature={hex HMAC-SHA1 of "PUT /cos/{bucket}/{cosPath}" under secretKey}".
     */
    public CosXmlResult putObject(CosXmlRequest request, File file, CosXmlProgressListener progress)
            throws CosXmlClientException, CosXmlServiceException {
        String path = "/cos/" + request.bucket + "/" + request.cosPath.replaceFirst("^/+", "");
        // The region is used directly as the host and the scheme is always http, unlike the real
        // SDK, which addresses the bucket under the region's domain.
        String url = "http://" + config.getRegion() + path;
        try {
            QCloudLifecycleCredentials credentials = credentialProvider.getCredentials();
            Request put = new Request.Builder()
                    .url(url)
                    .header("x-cos-security-token", String.valueOf(credentials.getToken()))
                    .header("Authorization", "q-ak=" + credentials.getSecretId()
                            + "&q-signature=" + hmacSha1Hex(String.valueOf(credentials.getSecretKey()), "PUT " + path))
                    .put(new FileBody(file, progress))
                    .build();
            try (Response response = client.newCall(put).execute()) {
                if (!response.isSuccessful()) {
                    throw new CosXmlServiceException(response.code(), response.body() != null ? response.body().string() : "");
                }
                CosXmlResult result = new CosXmlResult();
                result.accessUrl = url;
                return result;
            }
        } catch (QCloudClientException | IOException | RuntimeException e) {
            throw new CosXmlClientException(e);
        }
    }

    private static String hmacSha1Hex(String key, String text) throws QCloudClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new QCloudClientException(e);
        }
    }

    /** The file as a request body that reports how much of it has been written. */
    private static final class FileBody extends RequestBody {
        private final File file;
        private final CosXmlProgressListener progress;

        FileBody(File file, CosXmlProgressListener progress) {
            this.file = file;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return MediaType.get("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    if (progress != null) {
                        progress.onProgress(sent, total);
                    }
                }
            }
        }
    }
}
