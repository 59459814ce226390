package com.cyvotra.RechargeSP.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvotra.RechargeSP.recharge.fragments.HomeFragment;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    @Test
    public void startShowsHomeWithTheGridOfTheUserType() {
        launch();
        assertTrue(screen() instanceof HomeFragment);
        assertEquals("Home", text(R.id.toolbar_title));
        assertEquals("Hello, RAMESH", text(R.id.username));
        assertEquals(23, visibleGrid().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
    }

    @Test
    public void balanceAndNewsComeFromTheBackend() {
        launch("user", "9123456780", "4321");
        assertEquals("Rs. 5.00", text(R.id.tv_rs));
        assertTrue(text(R.id.news).startsWith("Recharge and bill payments are open round the clock."));
    }
}
