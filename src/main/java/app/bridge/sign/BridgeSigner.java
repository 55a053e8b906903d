package app.bridge.sign;

/**
 * Signs a bridge command's payload (timestamp@data@operation) for hosts that check signatures.
 */
public interface BridgeSigner {

    String sign(String payload);

}
