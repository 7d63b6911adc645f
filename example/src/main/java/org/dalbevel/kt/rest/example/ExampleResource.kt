/*
 * Serves example routes over JAX-RS, one for each library feature, and each answers plain text or
 * a JSON string built with the shared encoder below. The access annotations on me, exclusive and
 * closed are enforced before the method body runs. So those bodies only see callers who are
 * already identified and, for exclusive, also approved. They read the caller from the
 * identity-owner header that the inspector records.
 */
package org.dalbevel.kt.rest.example

import io.quarkus.runtime.LaunchMode

import jakarta.ws.rs.GET
import jakarta.ws.rs.HeaderParam
import jakarta.ws.rs.Path
import jakarta.ws.rs.Produces
import jakarta.ws.rs.core.MediaType

import kotlinx.serialization.json.Json

import org.dalbevel.kt.rest.annotations.ExclusiveAccess
import org.dalbevel.kt.rest.annotations.IdentifiedAccess
import org.dalbevel.kt.rest.data.obj.AppInfo
import org.dalbevel.kt.rest.data.obj.UUIDOutput
import org.dalbevel.kt.rest.exceptions.NotFoundException
import org.dalbevel.kt.rest.utils.crc.IDENTITY_OWNER_HEADER
import org.dalbevel.kt.rest.utils.string.parseAcceptedLanguagesISO6391

/**
 * Properties left at their default values are written too, so a client sees every field of the
 * data objects.
 */
private val json = Json { encodeDefaults = true }

/**
 * One route for each feature of the library; the data objects go out as kotlinx.serialization JSON.
 */
@Path("/")
class ExampleResource {
    @GET
    @Path("info")
    @Produces(MediaType.APPLICATION_JSON)
    fun info() =
        json.encodeToString(AppInfo("example", "Example of the REST library", "1.0.0", LaunchMode.current().isDevOrTest))

    /**
     * The tests expect any owner header the client sends to be gone by the time this runs, so the
     * body reads "Owner: null".
     */
    @GET
    @Path("open")
    fun open(@HeaderParam(IDENTITY_OWNER_HEADER) owner: String?) = "Owner: $owner"

    @GET
    @Path("uuid")
    @Produces(MediaType.APPLICATION_JSON)
    fun uuid() = json.encodeToString(UUIDOutput())

    /**
     * A missing header is parsed as an empty string.
     */
    @GET
    @Path("languages")
    @Produces(MediaType.APPLICATION_JSON)
    fun languages(@HeaderParam("Accept-Language") header: String?) =
        json.encodeToString((header ?: "").parseAcceptedLanguagesISO6391())

    @GET
    @Path("me")
    @IdentifiedAccess(authorizer = HeaderInspector::class)
    fun me(@HeaderParam(IDENTITY_OWNER_HEADER) owner: String) = owner

    @GET
    @Path("exclusive")
    @ExclusiveAccess(identityInspector = HeaderInspector::class, gatekeeper = AliceGateKeeper::class)
    fun exclusive(@HeaderParam(IDENTITY_OWNER_HEADER) owner: String) = "Welcome, $owner."

    /**
     * With no inspector named, the default one rejects every caller with 401 and this message, so
     * the body below never goes out.
     */
    @GET
    @Path("closed")
    @IdentifiedAccess(message = "Closed to everyone.")
    fun closed() = "Never seen."

    /**
     * The tests expect a 404 JSON body with the message "The requested resource was not found."
     */
    @GET
    @Path("missing")
    fun missing(): String = throw NotFoundException()
}
