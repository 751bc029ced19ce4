/*
 * Interface with no methods; MFPImpl keeps one in its listener field.
 */
package com.jalrino.android.api;

public interface AuthListener {
}
