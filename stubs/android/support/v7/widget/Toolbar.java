// Stand-in for the Android support library's Toolbar (appcompat-v7), which no reachable registry
// serves: it is the platform's own android.widget.Toolbar.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
