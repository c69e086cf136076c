/*
 * Serializable maintenance state pairing an isMaintenance flag with a message string.
 */
package jp.co.lorrefen.kifutown.data.config.dto

import kotlinx.serialization.Serializable

@Serializable
data class MaintenanceDTO(
    val isMaintenance: Boolean,
    val message: String
)
