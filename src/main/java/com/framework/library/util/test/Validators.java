/*
 * Accepts exactly five characters that uppercasing leaves unchanged: "AB12C" and "12345" pass,
 * "ab12C" and null fail.
 */
package com.framework.library.util.test;

public class Validators {
    public static boolean isValidCodigoEmpregador(String codigoEmpregador) {
        return codigoEmpregador != null &&
                !codigoEmpregador.isEmpty() &&
                codigoEmpregador.length() == 5 &&
                codigoEmpregador.equals(codigoEmpregador.toUpperCase());
    }
}
