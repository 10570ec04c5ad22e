package com.cymebex.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the layout, the toolbar and Up navigation to the parent activity.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Returns the activity title to use in analytics.
     */
    protected abstract String getActivityTitleForAnalytics();

    /**
     * Returns the activity type to use in analytics.
     */
    protected abstract String getActivityTypeForAnalytics();

    /**
     * Indicates whether the activity colours its window itself.
     */
    protected abstract boolean getHandleCustomWindowColor();

    /**
     * Returns the class names of the parent activities of this activity.
     */
    public abstract String[] getParentClassNamesArray();

    /**
     * Indicates whether the activity is a detail activity.
     */
    protected abstract boolean isDetailActivity();

    /**
     * Indicates whether a parent activity is reachable, so the toolbar shows Up.
     */
    protected abstract boolean isParentReachable();

    /**
     * Indicates whether the toolbar is enabled.
     */
    protected abstract boolean isToolbarEnabled();

    /**
     * Sets the layout used by this activity.
     */
    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
            }
        }
    }

    /**
     * Sets the title shown in the toolbar.
     *
     * @param titleId String resource of the title
     */
    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up: back to the parent activity, reusing it if it is in the back stack.
            Class<?> parent = ParentChecker.findParent(getParentClassNamesArray());
            if (parent != null) {
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Works out once whether a parent activity of an activity class exists in the app, and keeps the
     * answer. An instance is shared by all instances of one activity class.
     */
    public static class ParentChecker {
        private Boolean reachable = null;

        /**
         * @param activity An instance of the activity whose parents are checked
         * @param style    Navigation style of the caller; the answer does not depend on it
         * @return Whether a class named by the activity's getParentClassNamesArray() exists
         */
        public boolean isReachable(AndromoActivity activity, String style) {
            if (reachable == null) {
                reachable = findParent(activity.getParentClassNamesArray()) != null;
            }
            return reachable;
        }

        /**
         * @return The first of the named classes that exists, or null if none does
         */
        static Class<?> findParent(String[] classNames) {
            for (String className : classNames) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                    // Not in this app: try the next one.
                }
            }
            return null;
        }
    }
}
