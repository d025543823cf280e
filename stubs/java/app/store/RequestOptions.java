// Stand-in, part of the HTTP library under the app's names (see app.bridge.ApiCall): the request options
// that net.rentarex.OptionsProvider supplies.
package app.store;

public enum RequestOptions {
    DEFAULT
}
