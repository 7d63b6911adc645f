package org.dalbevel.kt.rest.prototypes.filters

import io.quarkus.runtime.annotations.RegisterForReflection
import io.vertx.core.http.HttpServerRequest

import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ContainerRequestFilter
import jakarta.ws.rs.container.ResourceInfo

import kotlin.reflect.full.createInstance

import org.dalbevel.kt.rest.annotations.ExclusiveAccess
import org.dalbevel.kt.rest.annotations.IdentifiedAccess
import org.dalbevel.kt.rest.utils.crc.setIdentityOwner
import org.dalbevel.kt.rest.utils.hsr.setIdentityOwner

/**
 * SimpleAccessFilter is a filter that provides access control mechanisms for incoming requests.
 * It implements the `ContainerRequestFilter` interface and interacts with various annotations
 * and security abstractions to enforce authorization rules on REST resources.
 *
 * This class is annotated with `@RegisterForReflection`, allowing it to be used with reflection.
 */
@RegisterForReflection
interface SimpleAccessFilter : ContainerRequestFilter {

    /**
     * Both must be provided by the implementing class before filter runs; filter reads them
     * without checks.
     */
    var resourceInfo: ResourceInfo
    var httpServerRequest: HttpServerRequest

    /**
     * Filters incoming requests by enforcing access control based on annotations associated with the resource method.
     * This method determines if the request is permitted based on the presence of `ExclusiveAccess` or `IdentifiedAccess` annotations,
     * invoking the necessary authorization logic.
     *
     * @param requestContext The incoming container request context containing details about the request.
     */
    override fun filter(requestContext: ContainerRequestContext) {
        // The identity owner is cleared on both the JAX-RS context and the Vert.x request first,
        // so a method with neither annotation proceeds with no owner set.
        requestContext.setIdentityOwner(null)
        httpServerRequest.setIdentityOwner(null)

        // ExclusiveAccess takes precedence: when present, IdentifiedAccess on the same method is
        // never consulted.
        val restrictedAccess = resourceInfo.resourceMethod.annotations.any { it is ExclusiveAccess }
        if (restrictedAccess) {
            val gateKeeperInfo =
                resourceInfo.resourceMethod.annotations.find { it is ExclusiveAccess } as ExclusiveAccess
            // createInstance needs a constructor callable without arguments, otherwise it throws.
            // The identity inspector always runs before the gatekeeper.
            val authorizer = gateKeeperInfo.identityInspector.createInstance()
            authorizer.approve(requestContext, httpServerRequest, resourceInfo, gateKeeperInfo.messageUnauthorized)

            val gateKeeper = gateKeeperInfo.gatekeeper.createInstance()
            gateKeeper.approve(requestContext, resourceInfo, gateKeeperInfo)
            return
        }

        val authenticatedOnly = resourceInfo.resourceMethod.annotations.any { it is IdentifiedAccess }
        if (authenticatedOnly) {
            val authorizerInfo =
                resourceInfo.resourceMethod.annotations.find { it is IdentifiedAccess } as IdentifiedAccess
            // One fresh inspector instance is created per request.
            val authorizer = authorizerInfo.authorizer.createInstance()
            authorizer.approve(requestContext, httpServerRequest, resourceInfo, authorizerInfo.message)
            return
        }
    }
}
