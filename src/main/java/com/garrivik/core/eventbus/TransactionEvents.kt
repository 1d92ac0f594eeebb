/*
 * Tags a payload as a transaction input or a possibly-null output.
 */
package com.garrivik.core.eventbus

sealed class TransactionEvents {
    data class Input(val input: Any) : TransactionEvents()
    data class Output(val output: Any?) : TransactionEvents()
}
