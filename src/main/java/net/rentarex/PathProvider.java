/*
 * Exposes a path through a single string accessor for implementers.
 */
package net.rentarex;

public interface PathProvider {
    String getPath();
}
