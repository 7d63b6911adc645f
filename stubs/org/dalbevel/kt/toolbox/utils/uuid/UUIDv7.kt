// Stand-in for the maker's toolbox library, which cannot be had here: only what this library calls.
package org.dalbevel.kt.toolbox.utils.uuid

import com.fasterxml.uuid.Generators

import java.util.UUID

/**
 * Stand-in: fresh version-7 UUIDs from java-uuid-generator.
 */
object UUIDv7 {
    private val generator = Generators.timeBasedEpochGenerator()

    fun new(): UUID = generator.generate()
}
