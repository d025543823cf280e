/*
 * Receives the dialog and the hour, minute and second chosen in it.
 */
package picker;

import base.BaseDialog;

/**
 * Hears a TimeDialog.
 */
public interface TimePickerCallback {

    void onSelected(BaseDialog dialog, int hour, int minute, int second);
}
