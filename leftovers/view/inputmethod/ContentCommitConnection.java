/*
 * Wraps an input connection so content committed by an input method is first offered to a
 * callback, and reaches the wrapped connection only if the callback returns false.
 */
package view.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.bridge.CallbackBridge;

public final class ContentCommitConnection extends InputConnectionWrapper {

  public final CallbackBridge callback;

  public ContentCommitConnection(InputConnection connection, CallbackBridge callback) {
    // Passing false makes the wrapper non-mutable, so its target cannot be replaced later.
    super(connection, false);
    this.callback = callback;
  }

  @Override
  public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
    // The callback gets null when the info is null or the SDK is below 25.
    InputContentInfoCompat info = inputContentInfo == null || Build.VERSION.SDK_INT < 25 ? null
        : new InputContentInfoCompat(new InputContentInfoCompat.PlatformInputContentInfo(inputContentInfo));
    return callback.commitContent(info, flags, opts) || super.commitContent(
        inputContentInfo, flags, opts);
  }
}
