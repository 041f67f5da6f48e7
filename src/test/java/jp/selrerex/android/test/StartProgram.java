package jp.selrerex.android.test;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: starts the stand-in gateway, points the context URI at it, launches the program by its launcher
 * intent, writes a PNG of the screen that shows (-Dstart.png, default target/start-screen.png) and prints its text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void start() throws Exception {
        AppDriver d = AppDriver.start();
        try {
            Activity screen = d.launch();
            assertNotNull(screen);
            File png = d.screenshot(new File(System.getProperty("start.png", "target/start-screen.png")));
            System.out.println("gateway: " + d.gateway.baseUrl);
            System.out.println("screen: " + screen.getClass().getName() + " (" + png + ")");
            System.out.println(d.visibleText());
        } finally {
            d.stop();
        }
    }
}
