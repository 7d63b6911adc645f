package org.dalbevel.kt.rest.exceptions

import jakarta.ws.rs.WebApplicationException
import jakarta.ws.rs.core.Response

/**
 * JAX-RS turns this into a 400 response; message defaults when omitted.
 */
class InvalidFileInfoInputException(
    message: String = "The file information given is invalid."
) :
    WebApplicationException(message, Response.Status.BAD_REQUEST)
