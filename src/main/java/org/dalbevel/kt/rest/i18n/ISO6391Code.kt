package org.dalbevel.kt.rest.i18n

import java.util.Locale

/**
 * An ISO 639-1 language code.
 */
data class ISO6391Code(val code: String) {
    companion object {
        private val codes = Locale.getISOLanguages().toSet()

        /**
         * The code of the tag's primary language: "en-US" gives "en", "pt_BR" gives "pt".
         * "*", a blank tag or one that is no ISO 639-1 language gives English, "en".
         */
        fun resolve(tag: String): ISO6391Code {
            val primary = tag.trim().split('-', '_').first().lowercase()
            return ISO6391Code(if (primary in codes) primary else "en")
        }
    }
}
