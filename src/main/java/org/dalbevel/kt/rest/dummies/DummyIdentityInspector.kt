package org.dalbevel.kt.rest.dummies

import io.vertx.core.http.HttpServerRequest
import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ResourceInfo
import org.dalbevel.kt.rest.annotations.IdentifiedAccess
import org.dalbevel.kt.rest.exceptions.UnauthorizedException
import org.dalbevel.kt.rest.prototypes.security.IdentityInspector

/**
 * A dummy implementation of the [IdentityInspector], used as the default inspector of
 * [IdentifiedAccess]. It rejects every request.
 * */
class DummyIdentityInspector : IdentityInspector {

    override fun approve(
        requestContext: ContainerRequestContext,
        httpServerRequest: HttpServerRequest,
        resourceInfo: ResourceInfo,
        message: String
    ) {
        throw UnauthorizedException(message)
    }
}
