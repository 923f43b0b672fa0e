/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: a support-v4
 * FragmentActivity whose support action bar is the platform's, and which tells
 * onSupportContentChanged() when its content changes (RoboGuice injects views there).
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

public class ActionBarActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        onSupportContentChanged();
    }

    public void onSupportContentChanged() {
    }

    /** Lets support-v4 inflate a layout's support fragments, as appcompat's own inflater does. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return onCreateView(name, context, attrs);
    }
}
