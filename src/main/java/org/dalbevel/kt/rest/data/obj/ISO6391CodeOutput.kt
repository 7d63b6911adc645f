/*
 * Holds a language name and its code as a kotlinx-serializable output record.
 */
package org.dalbevel.kt.rest.data.obj

import kotlinx.serialization.Serializable

@Serializable
data class ISO6391CodeOutput(
    val language: String,
    val code: String
)
