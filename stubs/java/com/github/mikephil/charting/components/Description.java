/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components.Description), which no registry here
 * serves. MPAndroidChart is a renderer; this stand-in keeps the data and settings the app gives its
 * line chart and draws them plainly, so that the app's chart code runs. The chart's description text; the app only switches it off and no text is set.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
