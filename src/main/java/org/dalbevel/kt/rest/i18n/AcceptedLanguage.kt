package org.dalbevel.kt.rest.i18n

import kotlinx.serialization.Serializable

/**
 * Represents an accepted language with its corresponding relevance coefficient.
 *
 * This data class is annotated with [Serializable], allowing instances to be
 * serialized and deserialized using Kotlin's serialization framework.
 */
@Serializable
data class AcceptedLanguage(
    val language: String = "*",
    val q: Float = 1.0f,
) {
    /**
     * Renders in Accept-Language style, e.g. "en;q=0.8"; the defaults give "*;q=1.0".
     */
    override fun toString(): String = "$language;q=$q"
}
