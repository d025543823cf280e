/*
 * Implements ViewAttacher for a View, adding no members of its own.
 */
package view.attach

import android.view.View

class ViewAttacherImpl(view: View) : ViewAttacher
