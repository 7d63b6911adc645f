package org.dalbevel.kt.rest.utils.hsr

import io.vertx.core.http.HttpServerRequest

import org.dalbevel.kt.rest.utils.crc.IDENTITY_OWNER_HEADER

// Records the identified user in the Vert.x request headers; null removes it.
fun HttpServerRequest.setIdentityOwner(owner: String?) {
    headers().remove(IDENTITY_OWNER_HEADER)
    if (owner != null) headers().set(IDENTITY_OWNER_HEADER, owner)
}
