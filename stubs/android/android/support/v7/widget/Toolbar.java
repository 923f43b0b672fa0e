/*
 * Stand-in for appcompat-v7's Toolbar, which no registry here serves: the platform's Toolbar.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class LayoutParams extends android.widget.Toolbar.LayoutParams {

        /**
         * Appcompat's LayoutParams has more constructors; this stub has only this one.
         */
        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }
}
