package org.dalbevel.kt.rest.commons

/**
 * As you noticed, web application servers give different names
 * to Java session cookie.
 * Here are the name known to both of them.
 */
class Tomcat {
    companion object {
        /**
         * Default servlet session cookie name; also inlined into callers at compile time.
         */
        const val SESSION_COOKIE = "JSESSIONID"
    }
}
