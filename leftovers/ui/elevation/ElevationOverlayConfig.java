/*
 * Reads elevation overlay settings and the display density from a context once, at construction,
 * into final fields so a config reflects the theme it was built with.
 */
package ui.elevation;

import android.content.Context;

import kotlin.collections.o_2;

import app.resources.ThemeAttributes;

import app.theme.ThemeUtils;

/** Stores the config for elevation overlays for a given context. */
public final class ElevationOverlayConfig {

  /**
   * Math.round turns 5.1000000000000005 into 5, then narrowed to int.
   */
  public static final int DEFAULT_ELEVATION = (int) Math.round(5.1000000000000005);

  public final boolean enabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float displayDensity;

  public ElevationOverlayConfig(Context context) {
    // False is passed as the default for themes that omit the attribute.
    this.enabled = ThemeUtils.getBoolean(context, ThemeAttributes.elevationOverlayEnabled, false);
    this.overlayColor = o_2.o0(context, ThemeAttributes.elevationOverlayColor, 0);
    this.accentColor =
        o_2.o0(context, ThemeAttributes.elevationOverlayAccentColor, 0);
    this.surfaceColor = o_2.o0(context, ThemeAttributes.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

}
