// Stand-in for MPAndroidChart 2.2.x (a chart library, not served here): only the members the app calls.
// The plain drawing shows no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
