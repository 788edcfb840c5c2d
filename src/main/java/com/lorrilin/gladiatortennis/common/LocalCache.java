/*
 * Stores and reads simple values in the app's private "GT" SharedPreferences file. One Editor is
 * opened when the object is made and is reused; the setters write through it and commit
 * synchronously.
 */
package com.lorrilin.gladiatortennis.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrilin.gladiatortennis.App.GTApp;

public class LocalCache {

    /**
     * Read at construction, so a LocalCache can only be made after GTApp.onCreate has stored the
     * instance.
     */
    SharedPreferences Prefs = GTApp.getContext().getSharedPreferences("GT", Context.MODE_PRIVATE);
    SharedPreferences.Editor Editor = Prefs.edit();


    public void setValue(String key, String value) {
        Editor.putString(key, value);
        commitValue();
    }

    public void setIntValue(String key, int value) {
    }

    public void setLongValue(String key, long value) {
        Editor.putLong(key, value);
        commitValue();
    }
    public void setFloatValue(String key, float value) {
        Editor.putFloat(key, value);
        commitValue();
    }

    /**
     * A missing key gives an empty string.
     */
    public String getValue(String key) {
        String value = Prefs.getString(key, "");
        return value;
    }


    /**
     * Returns 0 for a missing key, and also when the key holds a value of another type, since
     * getInt then throws.
     */
    public int getIntValue(String key) {
        try {
            int value = Prefs.getInt(key, 0);
            return value;
        }catch (Exception ex){
            ex.printStackTrace();
            return  0;
        }

    }

    public long getLongValue(String key) {
        try {
            long value = Prefs.getLong(key, 0);
            return value;
        }catch (Exception ex){
            ex.printStackTrace();
            return  0;
        }
    }

    public boolean hasSomeValue(String key) {
        boolean exists = Prefs.contains(key);
        return exists;
    }

    public void setSomeValue(String key) {
        setValue(key, "somevalue");
    }

    /**
     * Writes an empty string instead of removing the key, so hasSomeValue still returns true
     * afterwards.
     */
    public void clearValue(String key) {

        setValue(key, "");
    }

    /**
     * Unlike the setters, this applies asynchronously instead of committing.
     */
    public void clearCache() {
        Editor.clear().apply();
    }

    public void setModeEdit() {
        // Open Editor in Edit Mode
        Editor = Prefs.edit();
    }


    public void commitValue() {
        Editor.commit();
    }
}
