/*
 * Configuration type whose constructor takes a COS path, an app id and a region.
 */
package app.media;

public class CosConfig{
    public CosConfig(String cosPath, String appid, String region){
    }
}
