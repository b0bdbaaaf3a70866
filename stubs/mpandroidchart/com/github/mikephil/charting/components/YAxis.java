// Stand-in for MPAndroidChart's YAxis (library not served here): a value axis that can be hidden.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
