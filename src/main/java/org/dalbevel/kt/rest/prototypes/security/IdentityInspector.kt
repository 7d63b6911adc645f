package org.dalbevel.kt.rest.prototypes.security

import io.vertx.core.http.HttpServerRequest
import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ResourceInfo

/**
 * Extended by the class that identifies the user.
 *
 * This information must be provided in the [org.dalbevel.kt.rest.annotations.IdentifiedAccess]
 * annotation, attribute authorizer, or in the [org.dalbevel.kt.rest.annotations.ExclusiveAccess]
 * annotation, attribute identityInspector.
 *
 * @see GateKeeper
 * @see org.dalbevel.kt.rest.prototypes.filters.SimpleAccessFilter
 * */
interface IdentityInspector {
    /**
     * Identifies the user.
     *
     * It must throw an exception, such as
     * [org.dalbevel.kt.rest.exceptions.UnauthorizedException] with the given message, to deny the
     * request. An identified user may be recorded with `setIdentityOwner`.
     * */
    fun approve(
        requestContext: ContainerRequestContext,
        httpServerRequest: HttpServerRequest,
        resourceInfo: ResourceInfo,
        message: String
    )
}
