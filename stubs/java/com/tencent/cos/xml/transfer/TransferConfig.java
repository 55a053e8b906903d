// Stand-in for the Tencent COS SDK's TransferConfig (the SDK is not served): settings of a transfer manager; every file goes up in one PUT.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
