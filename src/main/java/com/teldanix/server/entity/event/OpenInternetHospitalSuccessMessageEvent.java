/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.teldanix.server.entity.event;

public class OpenInternetHospitalSuccessMessageEvent {
}
