/*
 * Wraps one page of symptom search results together with its paging info.
 */
package com.teldanix.server.entity

class SymptomSearchListEntity(
    val pageInfo: PageEntity,
    val pageData: MutableList<SymptomsEntity>
)
