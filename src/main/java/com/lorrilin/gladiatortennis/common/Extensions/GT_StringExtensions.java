/*
 * Static wrapper for case-insensitive String comparison; a null first argument throws.
 */
package com.lorrilin.gladiatortennis.common.Extensions;

public class GT_StringExtensions  {

    public static boolean equalsIgnoreCase(String string, String toCompare){
        return string.equalsIgnoreCase(toCompare);
    }
}
