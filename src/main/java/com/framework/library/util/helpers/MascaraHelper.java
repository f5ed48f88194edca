/*
 * Removes every character that isn't a digit, e.g. "12.345-6" becomes "123456".
 */
package com.framework.library.util.helpers;

public abstract class MascaraHelper {

    public static String unmask(String s) {
        return s.replaceAll("[^0-9]*", "");
    }

}
