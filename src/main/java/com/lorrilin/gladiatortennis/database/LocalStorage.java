/*
 * Empty class with no fields or methods.
 */
package com.lorrilin.gladiatortennis.database;

public class LocalStorage {
}
