/*
 * Checked throwable that carries only a message, passed to Throwable.
 */
package com.framework.tangerino.log.model.throwable;

public class RegisterPunchInfo extends Throwable {

    public RegisterPunchInfo(String message) {
        super(message);
    }
}
