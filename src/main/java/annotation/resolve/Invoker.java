/*
 * Produces a value on demand through one no-argument call.
 */
package annotation.resolve;

public interface Invoker {
    Object invoke();
}
