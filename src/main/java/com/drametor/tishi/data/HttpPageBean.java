package com.drametor.tishi.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class HttpPageBean extends HttpBean {
    private JsonElement apiNextPage;

    public final JsonElement getApiNextPage() {
		return this.apiNextPage;
	}
    /**
     * True only for a JsonPrimitive value; null or any other JsonElement means there is no next page.
     */
    public final boolean hasNextPage() {
        JsonElement cv = this.apiNextPage;

		if (cv == null)
            return false;
        else if (cv instanceof JsonPrimitive)
            return true;

		return false;
	}
    public final void setApiNextPage(JsonElement value) {
		this.apiNextPage = value;
	}
}
