package org.dalbevel.kt.rest.prototypes

import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ResourceInfo
import org.dalbevel.kt.rest.annotations.AuthorizedOnly

/**
 * Extended by the class with the authorization method.
 *
 * This information must be provided in the [org.dalbevel.kt.rest.annotations.AuthorizedOnly]
 * annotation, attribute authorizer.
 *
 * @see AuthorizedOnly
 * @see ExclusiveAccess
 * @see GateKeeper
 * @see SimpleAccessFilter
 * */
interface AuthorizeClient {
    /**
     * Performs a authorization check.
     *
     * It must throw an exception, such as
     * [org.dalbevel.kt.rest.exceptions.UnauthorizedException], to deny the request.
     *
     * The declaration inside the Authorization interface respects the following pattern:
     * ```
     * override fun authorize(
     *     requestContext: ContainerRequestContext,
     *     resourceInfo: ResourceInfo,
     *     authorizedOnly: AuthorizedOnly
     * ) {
     *    ...
     * }
     * ```
     * */
    fun authorize(requestContext: ContainerRequestContext, resourceInfo: ResourceInfo, authorizedOnly: AuthorizedOnly)
}
