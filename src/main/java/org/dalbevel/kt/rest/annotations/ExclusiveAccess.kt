package org.dalbevel.kt.rest.annotations

import io.quarkus.runtime.annotations.RegisterForReflection
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass
import org.dalbevel.kt.rest.dummies.DummyIdentityInspector
import org.dalbevel.kt.rest.prototypes.security.GateKeeper
import org.dalbevel.kt.rest.prototypes.security.IdentityInspector

/**
 * Use this annotation for resource methods (route) open only to the users that the gate keeper
 * approves, after the identity inspector has identified them.
 *
 * @param messageUnauthorized message what will be used in the response when the user is not identified
 * @param identityInspector inspector used to identify the user
 * @param gatekeeper gate keeper that approves the identified user
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@RegisterForReflection
annotation class ExclusiveAccess(
    val messageUnauthorized: String = "Unauthorized. The server failed to identify the user.",
    val identityInspector: KClass<out IdentityInspector> = DummyIdentityInspector::class,
    val gatekeeper: KClass<out GateKeeper>
)
