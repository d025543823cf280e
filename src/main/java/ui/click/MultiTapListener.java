/*
 * Keeps a shared array of click times, shifting it left on each click, and fires the action when
 * the oldest slot lies within 1.5 seconds of now.
 */
package ui.click;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs the action once the last clicks, one per timestamp slot, all fall within 1.5 seconds. */
public final class MultiTapListener implements View.OnClickListener {

  public final long[] timestamps;
  public final Function0<Unit> action;

  public MultiTapListener(long[] timestamps, Function0<Unit> action) {
    this.timestamps = timestamps;
    this.action = action;
  }

  @Override
  public final void onClick(View v) {
    System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);
    timestamps[timestamps.length - 1] = SystemClock.uptimeMillis();
    // With three slots and clicks at 0, 600 and 1200 ms, slot 0 holds 0, which is at least 1200
    // minus 1500, so the action runs.
    if (timestamps[0] >= (SystemClock.uptimeMillis() - 1500L)) {
      // Zeroing all slots means a new full run of clicks is needed before firing again.
      java.util.Arrays.fill(timestamps, 0L);
      action.invoke();
    }
  }
}
