/*
 * Exposes a name through a single string accessor for implementers.
 */
package net.rentarex;

public interface NamedEntity {
    String getName();
}
