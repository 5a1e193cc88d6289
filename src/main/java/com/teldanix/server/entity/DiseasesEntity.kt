/*
 * Immutable pair of a disease code and its name.
 */
package com.teldanix.server.entity

data class DiseasesEntity(

    val diseaseCode:String,
    val diseaseName:String
)
