/*
 * Resolves WebView resource requests against a map of request keys to local files. When there is
 * no entry, the file is missing, or opening it throws, it falls back to the bundled default PNG
 * asset.
 */
package app.bridge.resource;

import android.content.Context;
import android.webkit.WebResourceResponse;

import app.bridge.model.CachedResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResourceInterceptor {

    public Context context;

	public Map<String, CachedResource> resources = new HashMap<>();

    public ResourceInterceptor(Context context) {
        this.context = context;
    }

	public WebResourceResponse resolveResponse(String path) {
		CachedResource res = resources.get(path);

		if (res != null) {

			File file = new File(res.path);

			if (file.exists()) {

				try {
					// MIME type is null here because a cached file's type is not recorded.
					return new WebResourceResponse(null, "UTF-8", new FileInputStream(file));

				} catch (Exception e) {
				}
			}
		}

		InputStream in = null;
		try {
			in = context.getAssets().open("image/image_default.png");

		} catch (IOException e) {}

		// If the default asset cannot be opened, the response is built with a null stream.
		return new WebResourceResponse("image/png", "UTF-8", in);
	}

}
