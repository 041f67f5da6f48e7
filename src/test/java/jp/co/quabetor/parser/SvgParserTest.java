package jp.co.quabetor.parser;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import java.io.ByteArrayInputStream;
import jp.selrerex.android.ui.view.SvgRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SvgParserTest {
    @Test
    public void parsedShapesAreDrawnInTheirColours() throws Exception {
        String svg = "<svg width=\"100\" height=\"100\" viewBox=\"0 0 100 100\">"
                + "<rect x=\"0\" y=\"0\" width=\"50\" height=\"100\" fill=\"#ff0000\"/>"
                + "<polygon points=\"50,0 100,0 100,100 50,100\" fill=\"#0000ff\"/></svg>";
        SvgRenderer renderer = new SvgRenderer(100, 100);
        renderer.SetSvgtData(new ByteArrayInputStream(svg.getBytes("UTF-8")));
        renderer.DrawSvgImage();
        // fullScreen fits the drawing with a margin of screen*300/size (here 300), so it is drawn
        // at a quarter size in the middle: red over x 37..49, blue over 50..62.
        Bitmap bitmap = renderer.GetBitmap();
        assertEquals(0xffff0000, bitmap.getPixel(44, 50));
        assertEquals(0xff0000ff, bitmap.getPixel(56, 50));
        assertEquals(0, bitmap.getPixel(5, 50));
    }

    /** A square drawn with a horizontal and then a vertical line is filled whole, not cut to a triangle. */
    @Test
    public void aSquareOfHorizontalAndVerticalLinesIsFilledWhole() throws Exception {
        String svg = "<svg width=\"100\" height=\"100\" viewBox=\"0 0 100 100\">"
                + "<path d=\"M 10 10 H 90 V 90 H 10 Z\" fill=\"#00ff00\"/></svg>";
        SvgRenderer renderer = new SvgRenderer(100, 100);
        renderer.SetSvgtData(new ByteArrayInputStream(svg.getBytes("UTF-8")));
        renderer.DrawSvgImage();
        // drawn at a quarter size in the middle: the square covers x and y 40..60
        Bitmap bitmap = renderer.GetBitmap();
        assertEquals(0xff00ff00, bitmap.getPixel(42, 42));
        assertEquals(0xff00ff00, bitmap.getPixel(57, 57));
    }

    /** A colour given in percentages does not stop the drawing; the shapes after it are drawn. */
    @Test
    public void aColourInPercentagesDoesNotStopTheDrawing() throws Exception {
        String svg = "<svg width=\"100\" height=\"100\" viewBox=\"0 0 100 100\">"
                + "<rect x=\"0\" y=\"0\" width=\"50\" height=\"100\" fill=\"rgb(100%,0%,0%)\"/>"
                + "<rect x=\"50\" y=\"0\" width=\"50\" height=\"100\" fill=\"#0000ff\"/></svg>";
        SvgRenderer renderer = new SvgRenderer(100, 100);
        renderer.SetSvgtData(new ByteArrayInputStream(svg.getBytes("UTF-8")));
        renderer.DrawSvgImage();
        Bitmap bitmap = renderer.GetBitmap();
        assertEquals(0xff0000ff, bitmap.getPixel(56, 50));
    }

    /** Text drawn at a top coordinate lies below it: an "H" with its top at 0 is drawn inside the picture. */
    @Test
    public void textDrawnAtATopCoordinateLiesBelowIt() {
        jp.co.privivik.Surface surface = jp.co.privivik.Surface.CreateSurfaceArea(40, 40);
        surface.GetDrawTarget().DrawText(jp.co.privivik.Font.CreateFont(20), "H", 0, 0, 0xff000000);
        Bitmap bitmap = surface.GetSurfaceData();
        int inked = 0;
        for (int y = 0; y < 40; y++) for (int x = 0; x < 40; x++) if (bitmap.getPixel(x, y) != 0) inked++;
        org.junit.Assert.assertTrue(inked > 0);
    }
}
