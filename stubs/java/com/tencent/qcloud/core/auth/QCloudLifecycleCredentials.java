// Stand-in for the Tencent COS SDK's QCloudLifecycleCredentials (the SDK is not served): credentials that hold for a span of time.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getSecretKey();

    String getToken();

    boolean isValid();
}
