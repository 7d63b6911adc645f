package org.dalbevel.kt.rest.exceptions

import jakarta.ws.rs.WebApplicationException
import jakarta.ws.rs.core.Response

/**
 * JAX-RS turns this into a 401 response; message defaults when omitted.
 */
class UnauthorizedException(
    message: String = "Unauthorized. The server failed to identify the user."
) :
    WebApplicationException(message, Response.Status.UNAUTHORIZED)
