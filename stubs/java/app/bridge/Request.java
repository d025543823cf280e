// Stand-in, part of the HTTP library under the app's names (see ApiCall): a request being built, as
// net.rentarex.RequestEncoder names it.
package app.bridge;

public interface Request {
}
