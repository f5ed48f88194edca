/*
 * Face status values that the URL match response lists in its faceStatus field.
 */
package com.framework.tangerino.reconhecimentofacial.enumeration;

public enum FaceStatusEnum {
    OK,
    INVALID,
    PICTURE_WITHOUT_VALID_FACE,
    PICTURE_BASE_WITHOUT_VALID_FACE,
    PICTURE_TEST_WITHOUT_VALID_FACE
}
