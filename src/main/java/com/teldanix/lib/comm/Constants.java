/*
 * Gathers shared constants in one class: two permission request codes, many string keys, FTP
 * connection settings with a two-slot remote path template, and one mutable integer. Callers read
 * the fields directly.
 */
package com.teldanix.lib.comm;

public class Constants {

    /**
     * The two request codes differ, so a permission result handler can tell a camera request from
     * a storage request by comparing against each.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 996;

    public static final int REQUEST_STORAGE_PERMISSION = 997;


    /**
     * Key strings are case-sensitive and mixed in casing, for example "TemplateId" and "SessionId"
     * start with capitals, so the code that writes a value and the code that reads it must use the
     * same constant.
     */
    public static final String TYPE = "type";

    public static final String BEAN = "bean";

    public static final String BOOLEAN = "boolean";

    public static final String URL = "url";

    public static final String MODE = "mode";

    public static final String QUALITY = "quality";

    public static final String DOCTOR_ID = "doctorId";

    public static final String CUSTOMER_ID = "customerId";

    public static final String DOCTOR_TEAM_ID = "doctorTeamId";

    public static final String MEDICAL_TYPE = "medicalType";

    public static final String PARTNER_ID = "partnerId";

    public static final String SOURCE_TYPE = "sourceType";

    public static final String RECEIVER_TYPE = "receiverType";

    public static final String TEMPLATE_ID = "TemplateId";

    public static final String MAX_COUNT = "maxCount";

    public static final String SELECT_PHOTOS = "selectPhotos";

    public static final String SESSION_ID = "SessionId";

    public static final String POSITION = "position";

    public static final String SESSION_STATUS = "SessionStatus";

    public static final String VERSION_UPDATE = "版本更新......";

    public static final String DOWNLOAD_INFO = "downloadInfo";

    public static final String COLUMN = "column";

    public static final String DIR = "dir";

    public static final String PATIENT_ID = "patientId";

    public static final String PATIENT_NAME = "patientName";

    public static final String PATIENT_SEX = "PatientSex";

    public static final String PATIENT_AGE = "PatientAge";

    public static final String PARTNER_NAME = "partnerName";

    /**
     * Host, port, user and password are compile-time constants, so changing any of them needs a
     * rebuild.
     */
    public static final String FTP_URL = "ftp.example";

    public static final int FTP_PORT = 12121;

    public static final String FTP_USER = "myuser";

    public static final String FTP_PWD = "FTP_PASSWORD_PLACEHOLDER";

    /**
     * Format template with two %s slots; String.format with "a" and "b" gives
     * /data/android-pos/a/b.
     */
    public static final String FTP_REMOTE_ROOT_PATH = "/data/android-pos/%s/%s";

    /**
     * Not final, so any code may reassign it at runtime; it holds -1 until then.
     */
    public static int DEVICE_FIRM = -1;

    public static final String SEND_ITEM_ID = "sendItemId";

    public static final String WEB_TITLE = "webTitle";

    public static final String WEB_URL = "webUrl";

    public static final String PAGE = "page";

    public static final String PAPER_USER_ANSWER_ID = "paperUserAnswerId";

    public static final String PAPER_ID = "paperId";

    public static final String FUP_SOURCE_TYPE = "fupSourceType";

    public static final String CROP_WIDTH = "cropWidth";
    public static final String CROP_HEIGHT = "cropHeight";

}
