/*
 * Serializable outcome of executing a payment: completed, failed or error.
 */
package topup

import kotlinx.serialization.Serializable

@Serializable
enum class ExecutionPaymentStatus { Completed, Failed, Error }
