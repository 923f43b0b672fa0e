package com.telvono.android.minibus;

import com.telvono.android.minibus.ui.activities.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainScreenTest extends AppHarness {

    @Test
    public void launchShowsTheFirstLaunchPointsOnTheToolbar() throws Exception {
        MainActivity activity = launch(null).get();

        assertEquals("100", text(activity, R.id.badgeTextView));
    }
}
