/*
 * Holds a numeric status and message text; when the status key is absent, the status reads as 0.
 */
package com.lorrilin.gladiatortennis.models;

/**
 * Answer of userlogout and userforgotpassword.
 */
public class LogoutResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
