/*
 * Declares an empty view contract with no members.
 */
package com.framework.tangerino.espelhoPonto.view;

public interface EspelhoPontoContract {
}
