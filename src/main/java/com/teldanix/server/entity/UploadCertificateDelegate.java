/*
 * Single-method interface; an implementer receives an int responseFolder and a String responseSon
 * together in one call.
 */
package com.teldanix.server.entity;

//上传证件后的回调
public interface UploadCertificateDelegate {
     void UploadCertificate(int responseFolder,String responseSon);

}
