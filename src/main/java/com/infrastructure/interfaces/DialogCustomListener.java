/*
 * Callbacks for Tool's dialogs: confirm for the positive button, cancel for the negative.
 */
package com.infrastructure.interfaces;

public interface DialogCustomListener {

    void confirm();

    void cancel();
}
