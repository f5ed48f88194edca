/*
 * Declares a presenter class with no fields or methods.
 */
package com.framework.tangerino.espelhoPonto.view;

public class EspelhoPontoPresenter {
}
