package org.dalbevel.kt.rest.dummies

import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ResourceInfo
import org.dalbevel.kt.rest.annotations.AuthorizedOnly
import org.dalbevel.kt.rest.exceptions.UnauthorizedException
import org.dalbevel.kt.rest.prototypes.AuthorizeClient

/**
 * A dummy implementation of the [AuthorizeClient], used as the default authorizer of
 * [AuthorizedOnly]. It rejects every request.
 * */
class DummyAuthorizer : AuthorizeClient {

    /**
     * Default authorizer: an AuthorizedOnly endpoint that names no authorizer is always rejected.
     */
    override fun authorize(
        requestContext: ContainerRequestContext,
        resourceInfo: ResourceInfo,
        authorizedOnly: AuthorizedOnly
    ) {
        // The rejection always carries the annotation's own message.
        throw UnauthorizedException(authorizedOnly.message)
    }
}
