/*
 * Static helpers for blank checks and string parsing. isEmpty, notEmpty and toString call toString
 * on their input and so throw on null, while isNullOrEmpty and its IsValid and IsNotValid wrappers
 * check for null first.
 */
package com.lorrilin.gladiatortennis.common.Extensions;

public class GT_Strings {
   public static String Empty = "";

    public static boolean isEmpty(Object input) {
        return input.toString().trim().length() == 0;
    }
    public static boolean notEmpty(Object input) {
        return !(input.toString().trim().length() == 0);
    }

    public static boolean IsValid(Object input) {
       return !IsNotValid(input);
    }

    public static boolean IsNotValid(Object input) {
        return isNullOrEmpty(input);
    }

    /**
     * True for null, for any object whose text is "null" in any case, or for whitespace-only text;
     * an empty list prints as "[]", so isNullOrEmpty(new ArrayList<>()) is false.
     */
    public static boolean isNullOrEmpty(Object  input) {
        if(input == null) {
            return true;
        }

        if(input.toString().equalsIgnoreCase("null")) {
            return true;
        }
        return input.toString().trim().length() == 0;
    }

    public static long parseLong(String input) {
        return Long.parseLong(input);
    }

    public static int parseInt(String input) {
        return Integer.parseInt(input);
    }

    public static boolean parseBoolean(String input) {
        return Boolean.parseBoolean(input);
    }

    public static String toString( Object input) {
        return input.toString();
    }
}
