/*
 * Registers the library's access filter and throwable mapper, and supplies the two access checks
 * that the example routes name. For an exclusive route, HeaderInspector runs first and records the
 * X-User name under the identity-owner header. AliceGateKeeper then reads that header, so it
 * depends on the inspector having run before it.
 */
package org.dalbevel.kt.rest.example

import io.vertx.core.http.HttpServerRequest

import jakarta.ws.rs.ForbiddenException
import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ResourceInfo
import jakarta.ws.rs.core.Context
import jakarta.ws.rs.ext.Provider

import org.dalbevel.kt.rest.annotations.ExclusiveAccess
import org.dalbevel.kt.rest.exceptions.UnauthorizedException
import org.dalbevel.kt.rest.prototypes.filters.SimpleAccessFilter
import org.dalbevel.kt.rest.prototypes.filters.SimpleThrowableMapper
import org.dalbevel.kt.rest.prototypes.security.GateKeeper
import org.dalbevel.kt.rest.prototypes.security.IdentityInspector
import org.dalbevel.kt.rest.utils.crc.IDENTITY_OWNER_HEADER
import org.dalbevel.kt.rest.utils.crc.setIdentityOwner
import org.dalbevel.kt.rest.utils.hsr.setIdentityOwner

/**
 * The library's access filter, registered for this application.
 */
@Provider
class AccessFilter : SimpleAccessFilter {
    @Context
    override lateinit var resourceInfo: ResourceInfo

    @Context
    override lateinit var httpServerRequest: HttpServerRequest
}

/**
 * The library's throwable mapper, registered for this application.
 */
@Provider
class ThrowableMapper : SimpleThrowableMapper

/**
 * Identifies the caller by the name in the X-User header.
 */
class HeaderInspector : IdentityInspector {
    override fun approve(
        requestContext: ContainerRequestContext,
        httpServerRequest: HttpServerRequest,
        resourceInfo: ResourceInfo,
        message: String
    ) {
        // Without an X-User header the request ends with 401, carrying the message that the
        // route's annotation supplies.
        val user = requestContext.getHeaderString("X-User") ?: throw UnauthorizedException(message)
        requestContext.setIdentityOwner(user)
        // Recorded on both the JAX-RS context and the Vert.x request, replacing any value the
        // client sent, so the header that the resource methods read carries this name.
        httpServerRequest.setIdentityOwner(user)
    }
}

/**
 * Lets alice alone through.
 */
class AliceGateKeeper : GateKeeper {
    override fun approve(
        requestContext: ContainerRequestContext,
        resourceInfo: ResourceInfo,
        exclusiveAccess: ExclusiveAccess
    ) {
        // A missing owner header compares as null, which also fails and gives 403.
        if (requestContext.getHeaderString(IDENTITY_OWNER_HEADER) != "alice") {
            throw ForbiddenException("Only alice may enter.")
        }
    }
}
