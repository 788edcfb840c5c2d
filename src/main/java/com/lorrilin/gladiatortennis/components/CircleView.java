/*
 * Empty class with no fields or methods.
 */
package com.lorrilin.gladiatortennis.components;

public class CircleView {
}
