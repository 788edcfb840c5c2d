package com.lorrilin.gladiatortennis.callbacks;

/**
 * Defines what is expected from Adapter Callback events and Expected functions
 */


public interface OnItemClickListenerGT {
    /**
     * The clicked item arrives as Object, so implementations cast it to their own type.
     */
    void onItemClickGT(Object item);
}
