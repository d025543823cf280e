// Stand-in, part of the HTTP library under the app's names (see request.DownloadRequest): the request
// method of a download.
package model;

public enum HttpMethod {
    GET
}
