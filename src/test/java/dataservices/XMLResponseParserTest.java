/*
 * Reuses one XMLResponseParser for a value answer, a table answer, a failure and two broken
 * inputs, so each call must clear what the one before left.
 */
package dataservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XMLResponseParserTest
{
    @Test
    public void answersParseAsValueTableOrFailure()
    {
        XMLResponseParser parser = new XMLResponseParser();
        parser.XMLparse("<POM-API><result success=\"true\"><value>a &amp; b</value></result></POM-API>\n");
        assertTrue(parser.getSuccess());
        // The DOM parser decodes &amp;, giving "a & b".
        assertEquals("a & b", parser.getValue());
        parser.XMLparse("<POM-API><result success=\"true\"><table><row><cell>x</cell><cell>y</cell></row><row><cell>z</cell></row></table></result></POM-API>");
        assertEquals(2, parser.getTable().size());
        // Rows keep document order, and a row with a single cell still counts as a row.
        assertEquals("y", ((java.util.Vector)parser.getTable().elementAt(0)).elementAt(1));
        parser.XMLparse("<POM-API><result success=\"false\"><reason>no</reason></result></POM-API>");
        assertFalse(parser.getSuccess());
        // An empty string does not parse, so success is false and the table stays empty.
        parser.XMLparse("");
        assertFalse(parser.getSuccess());
        assertEquals(0, parser.getTable().size());
        // A truncated document is not well-formed, so it also parses as a failure.
        parser.XMLparse("<POM-API><result success=\"true\">");
        assertFalse(parser.getSuccess());
    }
}
