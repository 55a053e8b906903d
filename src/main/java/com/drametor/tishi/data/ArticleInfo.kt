/*
 * Holds three mutable fields with fixed starting values and has no behavior.
 */
package com.drametor.tishi.data

class ArticleInfo
{
    var age = 0
    var title: String = "article-info-default"
    var mmkv: String = "mmkv-init"

}
