package org.dalbevel.kt.rest.commons

/**
 * As you noticed, web application servers give different names
 * to Java session cookie.
 * Here are the name known to both of them.
 */
class PHP {
    companion object {
        /**
         * Const value, so callers inline it; changing it means recompiling them.
         */
        const val SESSION_COOKIE = "PHPSESSID"
    }
}
