package org.dalbevel.kt.rest.annotations

import io.quarkus.runtime.annotations.RegisterForReflection
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass
import org.dalbevel.kt.rest.dummies.DummyIdentityInspector
import org.dalbevel.kt.rest.prototypes.security.IdentityInspector

/**
 * Use this annotation for resource methods (route) what will authorize user object after identifying him.
 *
 * @param message message what will be used in the response
 * @param authorizer inspector used to identify the user
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@RegisterForReflection
annotation class IdentifiedAccess(
    val message: String = "Unauthorized. The server failed to identify the user.",
    val authorizer: KClass<out IdentityInspector> = DummyIdentityInspector::class
)
