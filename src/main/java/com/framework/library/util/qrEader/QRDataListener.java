/*
 * Single-method callback handed the detected data as a string.
 */
package com.framework.library.util.qrEader;

public interface QRDataListener {
    void onDetected(final String data);
}
