// Stand-in, part of the HTTP library under the app's names (see app.bridge.ApiCall): the request fields
// that net.rentarex.RequestEncoder adds one at a time and then encodes.
package app.store;

public final class Fields {
}
