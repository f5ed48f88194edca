package com.framework.library.util.enums;

/**
 * Kind of daily presence asked for in the work group statistics. Sent as the "tipo" query value by
 * its name.
 */
public enum DailyPresenceEnum {
    PRESENCA_ABERTA,
    PRESENCA_FECHADA,
    SEM_PRESENCA
}
