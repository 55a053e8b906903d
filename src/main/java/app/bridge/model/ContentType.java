/*
 * Maps file-name suffixes to the MIME types used when assets are served to the WebView.
 */
package app.bridge.model;

public enum ContentType {

	CSS("text/css"),
	HTM("text/html"),
	HTML("text/html"),
	PNG("image/png"),
	JS("application/javascript"),
	ICO("image/x-icon"),
	SVG("image/svg+xml"),
	JPG("image/jpeg");

	public String mimeType;

	private ContentType(String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Matches the bare suffix with no dot, so "a.xhtml" gives HTML and "file.json" gives null. A
	 * null path throws.
	 */
	public static ContentType fromFileName(String path) {
		if (path.endsWith("html")) {
			return HTML;
		} else if (path.endsWith("htm")) {
			return HTM;
		} else if (path.endsWith("css")) {
			return CSS;
		} else if (path.endsWith("js")) {
			return JS;
		} else if (path.endsWith("png")) {
			return PNG;
		}  else if (path.endsWith("ico")) {
			return ICO;
		}  else if (path.endsWith("svg")) {
			return SVG;
		}  else if (path.endsWith("jpg")) {
			return JPG;
		}

		return null;
	}

	@Override
	public String toString() {
		return mimeType;
	}

}
