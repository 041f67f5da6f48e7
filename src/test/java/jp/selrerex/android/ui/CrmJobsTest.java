package jp.selrerex.android.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import jp.selrerex.android.test.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CRM screens, reached from the top menu's "CRM" service (Crm.do) as alice. */
@RunWith(RobolectricTestRunner.class)
public class CrmJobsTest {
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        d = AppDriver.start();
        d.login("alice");
    }

    @After
    public void tearDown() {
        d.stop();
    }

    /** SitemapActivity: the site map's areas and subareas; a list subarea opens its records grid (CrmEntityListActivity). */
    @Test
    public void sitemapOpensTheRecordsGrid() {
        Activity map = d.openService("CRM");
        assertTrue(String.valueOf(map), map instanceof SitemapActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Sales"));
        Activity grid = d.clickText("Accounts");
        assertTrue(String.valueOf(grid), grid instanceof CrmEntityListActivity);
        assertTrue(d.visibleText(), d.visibleText().contains("Acme Corp") && d.visibleText().contains("Globex"));
    }
}
