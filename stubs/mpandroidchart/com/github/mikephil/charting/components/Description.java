/*
 * Stand-in for MPAndroidChart's chart description text (only whether it shows).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
