/*
 * String extensions that compare a value with the Tomcat session cookie name and parse an
 * Accept-Language header. The ISO 639-1 variant builds on the plain parser and swaps each language
 * for ISO6391Code.resolve(...).code while keeping its q weight.
 */
package org.dalbevel.kt.rest.utils.string

import org.dalbevel.kt.rest.commons.Tomcat
import org.dalbevel.kt.rest.i18n.AcceptedLanguage
import org.dalbevel.kt.rest.i18n.ISO6391Code

/**
 * True only when the string equals Tomcat.SESSION_COOKIE exactly, including case.
 */
val String.matchesTomcatCookie: Boolean
    get() = this == Tomcat.SESSION_COOKIE

// Parses an Accept-Language header value into languages ordered by descending quality;
// falls back to a single default entry when nothing usable is found.
fun String.parseAcceptedLanguages(): List<AcceptedLanguage> {
    try {
        val rawLangList = this
            .split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        if (rawLangList.isEmpty()) return listOf(AcceptedLanguage())
        val rankedLangList = rawLangList
            .map { lang ->
                val parts = lang.split(";q=")
                // For example, "en;q=0.8" splits into ["en", "0.8"] and gets q 0.8, while a plain
                // "fr" gets q 1.
                if (parts.size == 2) {
                    // A non-numeric weight makes toFloat throw, so the whole header falls back to
                    // the single default entry.
                    AcceptedLanguage(parts[0], parts[1].toFloat())
                } else {
                    AcceptedLanguage(parts[0], 1F)
                }
            }
            .sortedByDescending { it.q }
        return rankedLangList
    } catch (e: Exception) {
        return listOf(AcceptedLanguage())
    }
}

fun String.parseAcceptedLanguagesISO6391(): List<AcceptedLanguage> {
    val list = this.parseAcceptedLanguages()
    val newList = mutableListOf<AcceptedLanguage>()
    if (list.isEmpty()) return listOf(AcceptedLanguage())
    for (lang in list) {
        val language = AcceptedLanguage(ISO6391Code.resolve(lang.language).code, lang.q)
        newList.add(language)
    }
    return newList
}
