// Stand-in, part of the HTTP library under the app's names (see app.bridge.ApiCall): a subclass fixes,
// in its type argument, the type that ApiCall.execute reads the answer as.
package app.store;

public abstract class TypedHttpCallback<T> {
}
