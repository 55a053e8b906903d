/*
 * Paging cursor fields for a response: the last item's ID and the next page number.
 */
package com.drametor.framework.http.bean;

public class HttpPageBean extends HttpBean {
    private String lastId;
    private int _nextPage;

    public String getLastId() {
        return this.lastId;
    }

    public int getNextPage() {
        return this._nextPage;
    }

    /**
     * Only a positive number counts as another page. For example, 0 or -1 means there are no more
     * pages.
     */
    public boolean hasNextPage() {
        return this._nextPage > 0;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setNextPage(int nextPage) {
        this._nextPage = nextPage;
    }
}
