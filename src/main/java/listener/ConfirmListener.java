package listener;

import base.BaseDialog;

/**
 * Hears the buttons of a MessageDialog.
 */
public interface ConfirmListener {

    void onConfirm(BaseDialog dialog);

    default void onCancel(BaseDialog dialog) {
    }
}
