package org.dalbevel.kt.rest.prototypes

import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ContainerRequestFilter
import jakarta.ws.rs.container.ResourceInfo
import kotlin.reflect.full.createInstance
import org.dalbevel.kt.rest.annotations.AuthorizedOnly
import org.dalbevel.kt.rest.annotations.ExclusiveAccess
import org.dalbevel.kt.rest.exceptions.UnauthorizedException
import org.dalbevel.kt.rest.prototypes.security.GateKeeper

/**
 * Extended by the Filter class responsible to handle what endpoint to apply security or not.
 *
 * @see AuthorizeClient
 * @see AuthorizedOnly
 * @see ExclusiveAccess
 * @see GateKeeper
 * */
interface SimpleAccessFilter : ContainerRequestFilter {
    /**
     * In order to identify if the method has the annotations declared on the filter class, the
     * method assignment bellow must be declared inside the interface.
     *
     * Like this:
     * ```
     * @Context
     * override lateinit var resourceInfo: ResourceInfo
     * ```
     * */
    var resourceInfo: ResourceInfo

    /**
     * The filter method is used to redirect to the correct authorization and/or gate keeper
     * classes.
     *
     * If there is no annotation, the API endpoint is considered open and no authorization will be
     * checked.
     *
     * The declaration above must follow this assignment pattern:
     * ```
     * override fun filter(requestContext: ContainerRequestContext) {
     *     ...
     * }
     * ```
     * */
    override fun filter(requestContext: ContainerRequestContext) {
        // First, let's check is the endpoint is set to only open to exclusive user(s) access
        val limitedAccess = resourceInfo.resourceMethod.annotations.any { it is ExclusiveAccess }

        // In case it is, we need to authorize the client and them pass to the gate keeper.
        if (limitedAccess) {
            // Authorizing the client
            val authorizationInfo =
                resourceInfo.resourceMethod.annotations.find { it is AuthorizedOnly } as AuthorizedOnly?
                    ?: throw UnauthorizedException(
                        (resourceInfo.resourceMethod.annotations.find { it is ExclusiveAccess } as ExclusiveAccess)
                            .messageUnauthorized
                    )
            // A method with ExclusiveAccess but no AuthorizedOnly is refused with the
            // ExclusiveAccess message. createInstance needs a no-argument constructor and builds a
            // new authorizer for each request.
            val authorizer = authorizationInfo.authorizer.createInstance()
            // Runs before the gate keeper, so a thrown rejection stops the request before approval
            // is checked.
            authorizer.authorize(requestContext, resourceInfo, authorizationInfo)

            // Verifying if the user(s) access is approved
            val exclusiveInfo =
                resourceInfo.resourceMethod.annotations.find { it is ExclusiveAccess } as ExclusiveAccess
            // The gate keeper class likewise needs a no-argument constructor.
            val gateKeeper: GateKeeper = exclusiveInfo.gatekeeper.createInstance()
            // Returning normally grants access; the early return below keeps authorization from
            // running twice.
            gateKeeper.approve(requestContext, resourceInfo, exclusiveInfo)

            // User(s) access consent provided
            return
        }

        // Second, only the authorization itself is required.
        val authorizationRequired = resourceInfo.resourceMethod.annotations.any { it is AuthorizedOnly }
        // With neither annotation, the filter does nothing and the endpoint stays open.
        if (authorizationRequired) {
            val authorizationInfo =
                resourceInfo.resourceMethod.annotations.find { it is AuthorizedOnly } as AuthorizedOnly
            val authorizer = authorizationInfo.authorizer.createInstance()
            authorizer.authorize(requestContext, resourceInfo, authorizationInfo)
        }
    }
}
