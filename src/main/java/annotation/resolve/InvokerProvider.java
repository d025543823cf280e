/*
 * Supplies the Invoker that produces a value when called.
 */
package annotation.resolve;

public interface InvokerProvider {
    Invoker getInvoker();
}
