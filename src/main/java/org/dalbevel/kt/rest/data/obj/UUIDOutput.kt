/*
 * Wraps one UUID for serialized output, encoding it through UUIDSerializer.
 */
package org.dalbevel.kt.rest.data.obj

import java.util.UUID

import kotlinx.serialization.Serializable

import org.dalbevel.kt.rest.serializers.UUIDSerializer
import org.dalbevel.kt.toolbox.utils.uuid.UUIDv7

@Serializable
data class UUIDOutput(
    @Serializable(with = UUIDSerializer::class)
    var uuid: UUID = UUIDv7.new()
)
