/*
 * Empty class with no fields or methods.
 */
package com.lorrilin.gladiatortennis.App;

public class VersionHistory {
}
