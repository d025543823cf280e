/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components.Legend), which no registry here
 * serves. MPAndroidChart is a renderer; this stand-in keeps the data and settings the app gives its
 * line chart and draws them plainly, so that the app's chart code runs. The chart's legend; the app only switches it off and this stand-in draws none.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
