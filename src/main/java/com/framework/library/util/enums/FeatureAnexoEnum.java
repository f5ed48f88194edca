package com.framework.library.util.enums;

/**
 * Feature whose attachments an anexo sync sends.
 */
public enum FeatureAnexoEnum {
    QUIZ,
    CHECKIN
}
