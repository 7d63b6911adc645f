/*
 * Checks the example application end to end over HTTP with REST Assured, and calls the older
 * filter and the mapper directly. The older-filter test points an anonymous filter at annotated
 * methods of this class by name. Authorizer and gatekeeper record their calls in a shared list,
 * whose order the test checks. Two tests change the global QuarkusApp settings and restore them in
 * finally blocks, because the other tests expect the defaults, such as no stack trace in
 * responses.
 */
package org.dalbevel.kt.rest.example

import io.quarkus.test.junit.QuarkusTest
import io.restassured.RestAssured.get
import io.restassured.RestAssured.given

import jakarta.ws.rs.ForbiddenException
import jakarta.ws.rs.WebApplicationException
import jakarta.ws.rs.container.ContainerRequestContext
import jakarta.ws.rs.container.ResourceInfo
import jakarta.ws.rs.core.MediaType

import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.util.UUID

import kotlinx.serialization.json.Json

import org.hamcrest.Matchers.containsString
import org.hamcrest.Matchers.equalTo
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

import org.dalbevel.kt.rest.annotations.AuthorizedOnly
import org.dalbevel.kt.rest.annotations.ExclusiveAccess
import org.dalbevel.kt.rest.commons.QuarkusApp
import org.dalbevel.kt.rest.data.obj.UUIDOutput
import org.dalbevel.kt.rest.exceptions.meta.ThrowableInfo
import org.dalbevel.kt.rest.i18n.AcceptedLanguage
import org.dalbevel.kt.rest.prototypes.AuthorizeClient
import org.dalbevel.kt.rest.prototypes.SimpleAccessFilter
import org.dalbevel.kt.rest.prototypes.security.GateKeeper
import org.dalbevel.kt.rest.utils.crc.IDENTITY_OWNER_HEADER

@QuarkusTest
class ExampleTest {
    @Test
    fun `an open route passes and loses the identity owner that the client sent`() {
        // The owner header sent by the client must not reach the route, so the body shows null.
        given().header(IDENTITY_OWNER_HEADER, "mallory").get("/open").then().statusCode(200).body(equalTo("Owner: null"))
    }

    @Test
    fun `identified access runs the named inspector, and the default one rejects with the message`() {
        // Without an X-User header HeaderInspector gives 401. /closed uses the default inspector,
        // which always rejects with the route's own message.
        given().header("X-User", "bob").get("/me").then().statusCode(200).body(equalTo("bob"))
        get("/me").then().statusCode(401)
        get("/closed").then().statusCode(401).body(containsString("\"message\":\"Closed to everyone.\""))
    }

    @Test
    fun `exclusive access identifies the caller, then asks the gatekeeper`() {
        // Alice passes both checks. Bob is identified but refused by the gatekeeper (403). A
        // request with no X-User stops at the inspector (401), before the gatekeeper is asked.
        given().header("X-User", "alice").get("/exclusive").then().statusCode(200).body(equalTo("Welcome, alice."))
        given().header("X-User", "bob").get("/exclusive").then().statusCode(403)
        get("/exclusive").then().statusCode(401)
    }

    @Test
    fun `the older filter authorizes, then asks the gatekeeper`() {
        // authorizedRoute names no authorizer, and the expected 401 carries the annotation's
        // message.
        val rejected = assertThrows<WebApplicationException> { olderFilter("authorizedRoute").filter(context) }
        assertEquals(401 to "Authorized only.", rejected.response.status to rejected.message)

        // Cleared so that the list holds only the calls of the next filter run.
        calls.clear()
        assertThrows<ForbiddenException> { olderFilter("exclusiveRoute").filter(context) }
        // The authorizer passes and the gatekeeper refuses, so the Forbidden comes only after both
        // have run, in this order.
        assertEquals(listOf("authorizer", "gatekeeper"), calls)

        // This route has no AuthorizedOnly, and the expected 401 carries messageUnauthorized
        // rather than the gatekeeper's 403.
        val unauthorized = assertThrows<WebApplicationException> { olderFilter("exclusiveOnlyRoute").filter(context) }
        assertEquals(401 to "Exclusive only.", unauthorized.response.status to unauthorized.message)

        // A route with no access annotation must pass without throwing.
        olderFilter("openRoute").filter(context)
    }

    @Test
    fun `a throwable answers JSON with its status, saved as an incident`() {
        // A fresh directory, so the final count of one file shows that exactly one incident was
        // saved.
        val directory = Files.createTempDirectory("incidents").toFile()
        QuarkusApp.incidentLogsDirPath = directory.path
        try {
            val info = Json.decodeFromString<ThrowableInfo>(get("/missing").then().statusCode(404).extract().asString())
            assertEquals(404 to "The requested resource was not found.", info.code to info.message)
            // Responses hide stack traces by default.
            assertNull(info.stackTrace)
            val saved = Json.decodeFromString<ThrowableInfo>(File(directory, "${info.id}.json").readText())
            // The saved file differs from the response only by its stack trace.
            assertEquals(info, saved.copy(stackTrace = null))
            assertTrue(saved.stackTrace!!.contains("NotFoundException"))
            assertEquals(1, directory.list()!!.size)
        } finally {
            // Blank turns incident logs off again for the other tests.
            QuarkusApp.incidentLogsDirPath = ""
        }
    }

    @Test
    fun `the mapper answers file errors in plain text and shows stack traces when asked`() {
        // A FileNotFoundException gets 404 as plain text with the bare message, not JSON.
        val file = ThrowableMapper().toResponse(FileNotFoundException("No such file."))
        assertEquals(listOf(404, MediaType.TEXT_PLAIN_TYPE, "No such file."), listOf(file.status, file.mediaType, file.entity))
        QuarkusApp.hideThrowableStackTraces = false
        try {
            // An exception without a status of its own becomes 500.
            val info = Json.decodeFromString<ThrowableInfo>(ThrowableMapper().toResponse(IllegalStateException()).entity as String)
            assertEquals(500, info.code)
            assertTrue(info.stackTrace!!.contains("IllegalStateException"))
        } finally {
            // Restores the default of hiding stack traces.
            QuarkusApp.hideThrowableStackTraces = true
        }
    }

    @Test
    fun `languages come back as ISO 639-1 codes, ranked`() {
        // fr-CH has no q, so it counts as 1. "*" also resolves to "en", so English appears twice,
        // and the entries rank 1, 0.8, 0.1.
        val body = given().header("Accept-Language", "fr-CH, en-US;q=0.8, *;q=0.1").get("/languages").asString()
        val expected = listOf(AcceptedLanguage("fr", 1f), AcceptedLanguage("en", 0.8f), AcceptedLanguage("en", 0.1f))
        assertEquals(expected, Json.decodeFromString<List<AcceptedLanguage>>(body))
    }

    @Test
    fun `each call gets a new version-7 uuid`() {
        // Two separate requests; both ids must be version 7 and must differ.
        val uuids = List(2) { Json.decodeFromString<UUIDOutput>(get("/uuid").asString()).uuid }
        assertEquals(listOf(7, 7), uuids.map(UUID::version))
        assertNotEquals(uuids[0], uuids[1])
    }

    /**
     * These methods are looked up by name with getMethod, so they must stay public and take no
     * parameters.
     */
    @AuthorizedOnly(message = "Authorized only.")
    fun authorizedRoute() = Unit

    @AuthorizedOnly(authorizer = PassingAuthorizer::class)
    @ExclusiveAccess(gatekeeper = RefusingGateKeeper::class)
    fun exclusiveRoute() = Unit

    @ExclusiveAccess(messageUnauthorized = "Exclusive only.", gatekeeper = RefusingGateKeeper::class)
    fun exclusiveOnlyRoute() = Unit

    fun openRoute() = Unit

    /**
     * An anonymous filter whose resource method is the named method of this class; nothing is
     * injected into it.
     */
    private fun olderFilter(route: String) = object : SimpleAccessFilter {
        override var resourceInfo: ResourceInfo = object : ResourceInfo {
            // getMethod throws NoSuchMethodException for an unknown name.
            override fun getResourceMethod() = ExampleTest::class.java.getMethod(route)
            override fun getResourceClass() = ExampleTest::class.java
        }
    }

    /**
     * Records its call and lets every request through.
     */
    class PassingAuthorizer : AuthorizeClient {
        override fun authorize(requestContext: ContainerRequestContext, resourceInfo: ResourceInfo, authorizedOnly: AuthorizedOnly) {
            calls += "authorizer"
        }
    }

    class RefusingGateKeeper : GateKeeper {
        override fun approve(requestContext: ContainerRequestContext, resourceInfo: ResourceInfo, exclusiveAccess: ExclusiveAccess) {
            // Records its call, then refuses with 403.
            calls += "gatekeeper"
            throw ForbiddenException()
        }
    }

    companion object {
        /**
         * Kept in the companion so that the authorizer and gatekeeper, which the test never holds
         * an instance of, can report into it.
         */
        val calls = mutableListOf<String>()
        /**
         * A request context on which every call returns null.
         */
        val context = Proxy.newProxyInstance(
            ContainerRequestContext::class.java.classLoader, arrayOf(ContainerRequestContext::class.java)
        ) { _, _, _ -> null } as ContainerRequestContext
    }
}
