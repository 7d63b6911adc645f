/*
 * Covers Accept-Language parsing, its ISO 639-1 form and the session cookie names.
 */
package org.dalbevel.kt.rest.utils.string

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

import org.dalbevel.kt.rest.commons.PHP
import org.dalbevel.kt.rest.commons.Tomcat
import org.dalbevel.kt.rest.i18n.AcceptedLanguage

class StringKtTest {
    @Test
    fun `languages are ranked by q, in header order on equal q`() {
        // Sorted by q descending; en and de tie at 1 and keep their header order.
        assertEquals(
            listOf(AcceptedLanguage("en", 1f), AcceptedLanguage("de", 1f), AcceptedLanguage("fr", 0.5f)),
            "fr;q=0.5, en, de".parseAcceptedLanguages()
        )
    }

    @Test
    fun `empty or malformed input gives the default entry`() {
        // A single bad q value rejects the whole header, not just its own entry.
        for (header in listOf("", " , ", "en, fr;q=high")) {
            assertEquals(listOf(AcceptedLanguage()), header.parseAcceptedLanguages())
        }
        assertEquals("*;q=1.0", AcceptedLanguage().toString())
    }

    @Test
    fun `tags become ISO 639-1 codes, English where there is none`() {
        assertEquals(
            listOf("en", "en", "en", "pt", "en", "en"),
            "en, EN, en-US, pt_BR, *, xx-YY".parseAcceptedLanguagesISO6391().map { it.language }
        )
    }

    @Test
    fun `session cookie names`() {
        assertEquals("PHPSESSID", PHP.SESSION_COOKIE)
        // The Tomcat name matches its own check; PHPSESSID does not.
        assertTrue(Tomcat.SESSION_COOKIE.matchesTomcatCookie)
        assertFalse(PHP.SESSION_COOKIE.matchesTomcatCookie)
    }
}
