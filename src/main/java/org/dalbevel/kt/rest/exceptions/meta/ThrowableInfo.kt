package org.dalbevel.kt.rest.exceptions.meta

import jakarta.ws.rs.WebApplicationException
import jakarta.ws.rs.core.Response

import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

import org.dalbevel.kt.rest.serializers.UUIDSerializer
import org.dalbevel.kt.toolbox.utils.uuid.UUIDv7

/**
 * What the response and the incident log tell of a throwable; the version-7 id also dates it.
 */
@Serializable
data class ThrowableInfo(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val code: Int,
    val type: String,
    val message: String? = null,
    val stackTrace: String? = null
) {
    /**
     * The JSON form, without the stack trace when [hideStackTrace] is set.
     */
    fun toJson(hideStackTrace: Boolean): String =
        Json.encodeToString(if (hideStackTrace) copy(stackTrace = null) else this)

    /**
     * Writes the full JSON into a file named after the id, creating the directory when missing.
     */
    fun saveInto(directoryPath: String) {
        val directory = File(directoryPath)
        directory.mkdirs()
        File(directory, "$id.json").writeText(toJson(false))
    }

    companion object {
        /**
         * A [WebApplicationException] keeps its own status, a [FileNotFoundException] gets 404 and
         * any other throwable 500.
         */
        fun fromException(throwable: Throwable) = ThrowableInfo(
            UUIDv7.new(),
            when (throwable) {
                is WebApplicationException -> throwable.response.status
                is FileNotFoundException -> Response.Status.NOT_FOUND.statusCode
                else -> Response.Status.INTERNAL_SERVER_ERROR.statusCode
            },
            throwable.javaClass.name,
            throwable.message,
            throwable.stackTraceToString()
        )
    }
}
