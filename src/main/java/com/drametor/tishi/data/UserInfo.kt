/*
 * Holds a mutable user name that starts as a fixed default string.
 */
package com.drametor.tishi.data

class UserInfo {
    var name = "default-name"
}
