/*
 * Empty final class with no fields or methods.
 */
package tv.solvolor.IUCHAT;

public final class ReservedHolder {
}
