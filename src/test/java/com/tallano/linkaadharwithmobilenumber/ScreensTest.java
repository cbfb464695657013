package com.tallano.linkaadharwithmobilenumber;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void screensOpenWithTheirLayouts() {
        assertNotNull(Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.grid_More_Apps));
        assertNotNull(Robolectric.buildActivity(Mobile_Category.class).setup().get().findViewById(R.id.btnsell));
        assertNotNull(Robolectric.buildActivity(Mobile_detail.class).setup().get().findViewById(R.id.webview));
    }
}
