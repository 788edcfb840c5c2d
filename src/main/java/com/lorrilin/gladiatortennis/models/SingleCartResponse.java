/*
 * Holds only the message text that a single-cart answer returns.
 */
package com.lorrilin.gladiatortennis.models;

public class SingleCartResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
