/*
 * Checks that UUIDOutput encodes and decodes unchanged, and that decoding without a uuid field
 * generates a new version-7 value.
 */
package org.dalbevel.kt.rest.data.obj

import kotlinx.serialization.json.Json

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test

class UUIDOutputTest {
    @Test
    fun `survives a JSON round trip, and a missing uuid gets a fresh version-7 one`() {
        val output = UUIDOutput()
        assertEquals(output, Json.decodeFromString<UUIDOutput>(Json.encodeToString(output)))
        val decoded = Json.decodeFromString<UUIDOutput>("{}")
        assertEquals(7, decoded.uuid.version())
        // The decoded id differs from the first one, so the default is made for each object.
        assertNotEquals(output.uuid, decoded.uuid)
    }
}
