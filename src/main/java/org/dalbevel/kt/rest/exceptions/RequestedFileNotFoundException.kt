/*
 * A missing requested file, which JAX-RS turns into a 404 response.
 */
package org.dalbevel.kt.rest.exceptions

import jakarta.ws.rs.WebApplicationException
import jakarta.ws.rs.core.Response

/**
 * When no message is given, the default message is used.
 */
class RequestedFileNotFoundException(
    message: String = "The requested file was not found."
) :
    WebApplicationException(message, Response.Status.NOT_FOUND)
