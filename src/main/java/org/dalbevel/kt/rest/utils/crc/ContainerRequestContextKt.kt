package org.dalbevel.kt.rest.utils.crc

import jakarta.ws.rs.container.ContainerRequestContext

/**
 * The request header that carries the identified user to the resource methods.
 */
const val IDENTITY_OWNER_HEADER = "X-Identity-Owner"

// Records the identified user in the request headers; null removes it.
fun ContainerRequestContext.setIdentityOwner(owner: String?) {
    headers.remove(IDENTITY_OWNER_HEADER)
    if (owner != null) headers.putSingle(IDENTITY_OWNER_HEADER, owner)
}
