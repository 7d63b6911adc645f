package org.dalbevel.kt.rest.data.obj

import kotlinx.serialization.Serializable

/**
 * Basic application info interface via REST.
 */
@Serializable
data class AppInfo(val name: String, val description: String, val version: String, val dev: Boolean, val ssl: Boolean = false)
