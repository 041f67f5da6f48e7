/*
 * Checks two small behaviours under Robolectric. The first is that a gateway reply's status and
 * action elements are read into an ApiResponse. The second is that FilterableList.anyMatch answers
 * without filtering the list it is asked about.
 */
package jp.selrerex.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;
import java.util.Arrays;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.util.query.FilterableList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {
    @Test
    public void statusAndActionOfAGatewayReplyAreRead() {
        // The status element carries the numeric code, the session ID and one extra attribute, and
        // its text becomes the response text. The action element supplies the provider number and
        // the folder ID.
        XmlElement root = XmlUtil.getRoot(Xml.newPullParser(),
                "<response><status code=\"202\" sessionID=\"s1\" pwdExpired=\"true\">timed out</status>"
                        + "<action providerNo=\"3\" folderID=\"inbox\"/></response>");
        ApiResponse response = new ApiResponse();
        ResponseParser.xmlObject2Respose(root, response);
        assertEquals(202, response.getCode());
        assertEquals("s1", response.getSessionId());
        assertEquals("timed out", response.getText());
        assertEquals("true", response.getStatusAttribute("pwdExpired"));
        // The code attribute is read into its own field and is expected not to come back as a
        // status attribute, while the leftover pwdExpired does.
        assertNull(response.getStatusAttribute("code"));
        assertEquals(3, response.getProviderNo());
        assertEquals("inbox", response.getFolderId());
    }

    /** anyMatch answers for the list without narrowing what the list gives afterwards. */
    @Test
    public void anyMatchLeavesTheListWhole() {
        FilterableList<String> names = new FilterableList<>(Arrays.asList("ann", "bob"));
        assertTrue(names.anyMatch(name -> name.startsWith("b")));
        assertEquals(Arrays.asList("ann", "bob"), names.collectCollectorsToList());
    }
}
