package org.dalbevel.kt.rest.prototypes.security

import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ResourceInfo
import org.dalbevel.kt.rest.annotations.ExclusiveAccess

/**
 * This class must be extended by the gate keeper tool set in the [ExclusiveAccess] annotation.
 *
 * The check will be performed after the authorization of the client.
 *
 * @see AuthorizeClient
 * @see AuthorizedOnly
 * @see ExclusiveAccess
 * @see SimpleAccessFilter
 * */
interface GateKeeper {
    /**
     * The method to validate if the client must have access to the API.
     *
     * The declaration above must follow this assignment pattern:
     * ```
     * override fun approve(
     *     requestContext: ContainerRequestContext,
     *     resourceInfo: ResourceInfo,
     *     exclusiveAccess: ExclusiveAccess
     * ) {
     *    ...
     * }
     * ```
     * */
    fun approve(requestContext: ContainerRequestContext, resourceInfo: ResourceInfo, exclusiveAccess: ExclusiveAccess)
}
