/*
 * Stand-in for the TitleBar library's click listener (com.hjq.bar.OnTitleBarListener), which no
 * registry here serves: a screen that sets itself on a {@link TitleBar} gets its view clicks.
 */
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {}

    default void onTitleClick(TitleBar titleBar) {}

    default void onRightClick(TitleBar titleBar) {}
}
