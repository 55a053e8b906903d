/*
 * A generic response envelope with a status code, a message that can be any JSON value, an
 * encryption flag and raw data. The inner classes describe a paged data shape: entities plus a
 * context holding lastId and nextPage.
 */
package com.drametor.framework.http.result;

import com.google.gson.annotations.SerializedName;

public class HttpResult<T> {
    @SerializedName("_emptyObj")
    public T _emptyObj;
    public int code;
    private Object data;
    public boolean encryption;
    public Object msg;

    public class ContextBean {
        public String lastId;
        public int nextPage;

        public ContextBean() {
        }
    }

    public class DataBean {
        /**
         * Paging context that goes with the entities: the cursor ID and the next page number.
         */
        public HttpResult<T>.ContextBean context;
        public Object entities;

        public DataBean() {
        }
    }

    public Object getData() {
        return this.data;
    }
}
