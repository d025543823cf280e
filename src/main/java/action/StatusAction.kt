package action

import com.torrelia.ticketing.widget.StatusLayout

/**
 * Loading, empty and error states of a screen, shown in the StatusLayout it returns.
 */
interface StatusAction {

    /**
     * The screen's status layout; while it is null the states are not shown.
     */
    fun acquireStatusLayout(): StatusLayout?

    fun showLoading() {
        acquireStatusLayout()?.showLoading()
    }

    /**
     * Hides the state and shows the content again.
     */
    fun showComplete() {
        acquireStatusLayout()?.hide()
    }

    fun showEmpty() {
        acquireStatusLayout()?.showEmpty()
    }

    /**
     * Shows the error state; its retry button calls the listener.
     */
    fun showError(listener: StatusLayout.OnRetryListener?) {
        acquireStatusLayout()?.showError(listener)
    }
}
