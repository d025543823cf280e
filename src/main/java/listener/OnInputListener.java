package listener;

import base.BaseDialog;

/**
 * Hears the confirm button of an InputDialog, with the text as typed.
 */
public interface OnInputListener {

    void onConfirm(BaseDialog dialog, String input);
}
