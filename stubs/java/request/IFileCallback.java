// Stand-in, part of the HTTP library under the app's names (see request.DownloadRequest): the listener
// of a download, called on the main thread.
package request;

public interface IFileCallback<T> {

    /** The whole body has been written to the file. */
    void onDownloadFinished(T file);

    /** The part written so far, 0 to 100, each time it grows by a whole percent. */
    default void onDownloadProgress(T file, int progress) {}
}
