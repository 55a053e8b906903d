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
        JsonElement nextPage = this.apiNextPage;

		if (nextPage == null)
            return false;
        else if (nextPage instanceof JsonPrimitive)
            return true;

		return false;
	}
    public final void setApiNextPage(JsonElement value) {
		this.apiNextPage = value;
	}
}
