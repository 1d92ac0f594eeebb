package com.garrivik.network.base.models

/**
 * Base model for error response
 * @property code [Int]
 * @property msg [String]
 */
data class ErrorResponseModel(
    val code: Int,
    val msg : String
)
