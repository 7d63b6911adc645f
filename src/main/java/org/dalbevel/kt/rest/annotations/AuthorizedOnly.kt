package org.dalbevel.kt.rest.annotations

import io.quarkus.runtime.annotations.RegisterForReflection
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import org.dalbevel.kt.rest.dummies.DummyAuthorizer
import org.dalbevel.kt.rest.prototypes.AuthorizeClient
import kotlin.reflect.KClass

/**
 * Sets the API endpoint to check if the request is authorized.
 *
 * The authorization method used must extend the [AuthorizeClient] prototype.
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@RegisterForReflection
annotation class AuthorizedOnly(
    /**
     * The message to be returned in case of failed authorization.
     *
     * Defaults to "Unauthorized. The server failed to identify the user."
     * */
    val message: String = "Unauthorized. The server failed to identify the user.",
    /**
     * The authorization method.
     * */
    val authorizer: KClass<out AuthorizeClient> = DummyAuthorizer::class
)
