/*
 * Turns any uncaught Throwable into an HTTP response. It builds a ThrowableInfo from the
 * exception, may save it to an incident log directory, then chooses the response body by exception
 * type. Both branches use info.code as the status.
 */
package org.dalbevel.kt.rest.prototypes.filters

import io.quarkus.runtime.annotations.RegisterForReflection

import jakarta.ws.rs.Produces
import jakarta.ws.rs.core.MediaType
import jakarta.ws.rs.core.Response
import jakarta.ws.rs.ext.ExceptionMapper

import java.io.FileNotFoundException

import org.dalbevel.kt.rest.commons.QuarkusApp
import org.dalbevel.kt.rest.exceptions.InvalidFileInfoInputException
import org.dalbevel.kt.rest.exceptions.RequestedFileNotFoundException
import org.dalbevel.kt.rest.exceptions.meta.ThrowableInfo

/**
 * SimpleThrowableMapper is a throwable mapper that handles exceptions thrown by the REST API.
 */
@RegisterForReflection
interface SimpleThrowableMapper : ExceptionMapper<Throwable> {

    /**
     * Converts the given exception into a REST API response.
     */
    @Produces(MediaType.APPLICATION_JSON)
    override fun toResponse(exception: Throwable): Response {
        val info = ThrowableInfo.fromException(exception)

        val directoryPath = QuarkusApp.incidentLogsDirPath
        // A blank setting, whether empty or only whitespace, turns off saving incident files.
        if (directoryPath.isNotBlank()) {
            info.saveInto(directoryPath)
        }

        // The three file-related exception types get a plain-text body holding only the exception
        // message, not the JSON details.
        return if (exception is FileNotFoundException ||
            exception is RequestedFileNotFoundException ||
            exception is InvalidFileInfoInputException
        )
            // The "inline" Content-Disposition asks the client to show the text rather than save
            // it as a download.
            Response.status(info.code)
                .header("Content-Disposition", "inline")
                .entity(exception.message)
                .type(MediaType.TEXT_PLAIN)
                .build()
        else
            Response.status(info.code)
                .entity(info.toJson(QuarkusApp.hideThrowableStackTraces))
                .build()
    }
}
