package com.framework.tangerino.log.utils;

/**
 * Severity of a LogTangerino entry. The entity stores the ordinal (ENUM_INTEGER), so the order of
 * the constants must not change.
 */
public enum LogLevel {
    INFO,
    WARNING,
    ERROR
}
