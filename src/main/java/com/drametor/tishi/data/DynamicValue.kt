package com.drametor.tishi.data

/**
 * 动态数据
 */
data class DynamicValue(
        var userName: String = "init"
)
