package org.dalbevel.kt.rest.commons

/**
 * Settings of the library that an application sets at its start.
 */
class QuarkusApp {
    companion object {
        /**
         * Directory into which every mapped throwable is saved; blank turns incident logs off.
         */
        var incidentLogsDirPath: String = ""

        /**
         * Whether the throwable responses leave out the stack trace.
         */
        var hideThrowableStackTraces: Boolean = true
    }
}
