package com.drametor.tishi.data;

import b.h.c.n_2;
import b.h.c.s;

public class HttpPageBean extends HttpBean {
    private n_2 apiNextPage;

    public final n_2 getApiNextPage() {
		return this.apiNextPage;
	}
    /**
     * True only for a value of type s; null or any other n_2 means there is no next page.
     */
    public final boolean hasNextPage() {
        n_2 cv = this.apiNextPage;

		if (cv == null)
            return false;
        else if (cv instanceof s)
            return true;

		return false;
	}
    public final void setApiNextPage(n_2 value) {
		this.apiNextPage = value;
	}
}
