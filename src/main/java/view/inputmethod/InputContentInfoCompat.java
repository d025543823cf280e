/*
 * Gives one ContentInfo interface over committed input content: from API 25 calls go to the
 * platform InputContentInfo, below it a plain holder keeps the URIs and description. The outer
 * class only picks an implementation and keeps it in impl, which callers use for every operation.
 */
package view.inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
  public final ContentInfo impl;

  /**
   * Chooses the implementation by SDK level, so the platform InputContentInfo class is only
   * constructed from API 25 on.
   */
  public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
    if (Build.VERSION.SDK_INT >= 25) {
      this.impl = new PlatformInputContentInfo(contentUri, description, linkUri);
    } else {
      this.impl = new FallbackContentInfo(contentUri, description, linkUri);
    }
  }

  /**
   * Wraps an existing platform-backed object directly, with no SDK check, so the caller must
   * already be on API 25 or later.
   */
  public InputContentInfoCompat(PlatformInputContentInfo input) {
    this.impl = input;
  }

  /**
   * Holds the three values as given; there is no platform object behind it.
   */
  public static final class FallbackContentInfo implements ContentInfo {

    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public FallbackContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
      this.contentUri = contentUri;
      this.description = description;
      this.linkUri = linkUri;
    }

    @Override
    public final Uri getContentUri() {
      return this.contentUri;
    }

    @Override
    public final void requestPermission() { }

    @Override
    public final Uri getLinkUri() {
      return this.linkUri;
    }

    @Override
    public final Object getPlatformInfo() {
      // Null signals that no platform InputContentInfo exists for this content.
      return null;
    }

    @Override
    public final ClipDescription getDescription() {
      return this.description;
    }
  }

  public static final class PlatformInputContentInfo implements ContentInfo {

    public final InputContentInfo platformInfo;

    /**
     * The argument is cast to InputContentInfo, so any other type throws ClassCastException.
     */
    public PlatformInputContentInfo(Object inputContentInfo) {
      this.platformInfo = (InputContentInfo) inputContentInfo;
    }

    public PlatformInputContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
      // Builds the platform object from the same three values the fallback would keep.
      this(new InputContentInfo(contentUri, description, linkUri));
    }

    @Override
    public final Uri getContentUri() {
      return this.platformInfo.getContentUri();
    }

    @Override
    public final void requestPermission() {
      this.platformInfo.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
      return this.platformInfo.getLinkUri();
    }

    @Override
    public final Object getPlatformInfo() {
      return this.platformInfo;
    }

    @Override
    public final ClipDescription getDescription() {
      return this.platformInfo.getDescription();
    }
  }

  /**
   * Operations shared by both implementations, so callers need no SDK checks.
   */
  public interface ContentInfo {
    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();

    Object getPlatformInfo();

    ClipDescription getDescription();
  }
}
