/*
 * Immutable value holding two non-null strings, deptSecondCode and deptSecondName.
 */
package com.teldanix.server.entity

data class DeptEntity(val deptSecondCode: String, val deptSecondName: String)
