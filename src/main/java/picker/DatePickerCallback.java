package picker;

import base.BaseDialog;

/**
 * Hears a DateDialog. The month runs from 1 to 12.
 */
public interface DatePickerCallback {

    void onSelected(BaseDialog dialog, int year, int month, int day);
}
