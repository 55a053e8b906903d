/*
 * A base bean that can carry an ErrorMessage, read from or written to its errMsg field.
 */
package com.drametor.framework.http.result;

import com.drametor.framework.http.bean.ErrorMessage;

public class IBean {
    private ErrorMessage errMsg;

    public ErrorMessage getErrMsg() {
        return this.errMsg;
    }

    public void setErrMsg(ErrorMessage errorMessage) {
        this.errMsg = errorMessage;
    }
}
