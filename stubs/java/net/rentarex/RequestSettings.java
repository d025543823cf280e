// Stand-in, part of the HTTP library under the app's names (see app.bridge.ApiCall): a supertype of
// net.rentarex.DefaultRequestConfig.
package net.rentarex;

public interface RequestSettings {
}
