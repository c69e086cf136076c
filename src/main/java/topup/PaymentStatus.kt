/*
 * Serializable payment state, including pending, CVC mismatch and expired cases.
 */
package topup

import kotlinx.serialization.Serializable

@Serializable
enum class PaymentStatus { Completed, Pending, CvcMismatch, Expired }
