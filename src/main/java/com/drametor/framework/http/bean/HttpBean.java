/*
 * An empty base type for response beans; HttpPageBean extends it with paging fields.
 */
package com.drametor.framework.http.bean;

public class HttpBean {
}
