/*
 * Carries page and size integers as an immutable request for paged data.
 */
package com.teldanix.server.entity

data class PageDemandingRequestEntity(
    val page: Int,
    val size: Int
)
