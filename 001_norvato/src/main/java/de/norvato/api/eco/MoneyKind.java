/*
 * Declares an enum type whose single constant is NORMAL.
 */
package de.norvato.api.eco;

public enum MoneyKind {
    NORMAL;
}
