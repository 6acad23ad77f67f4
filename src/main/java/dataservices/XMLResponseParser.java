package dataservices;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses a POMES answer: <POM-API><result success="true"><value>..</value></result></POM-API>,
 * a table as <table><row><cell>..</cell>..</row>..</table>, a failure as success="false".
 */
public class XMLResponseParser
{
    private boolean success;
    private String value = "";
    private Vector table = new Vector();

    // an answer that is empty or not well-formed parses as a failure
    public void XMLparse(String response)
    {
        success = false;
        value = "";
        table = new Vector();
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(response)));
            NodeList results = doc.getElementsByTagName("result");
            if(results.getLength() == 0)
                return;
            success = ((Element)results.item(0)).getAttribute("success").equals("true");
            NodeList values = doc.getElementsByTagName("value");
            if(values.getLength() > 0)
                value = values.item(0).getTextContent();
            NodeList rows = doc.getElementsByTagName("row");
            for(int i = 0; i < rows.getLength(); i++)
            {
                Vector row = new Vector();
                NodeList cells = ((Element)rows.item(i)).getElementsByTagName("cell");
                for(int j = 0; j < cells.getLength(); j++)
                    row.add(cells.item(j).getTextContent());
                table.add(row);
            }
        }
        catch(Exception e)
        {
            success = false;
        }
    }

    public boolean getSuccess()
    {
        return success;
    }

    public String getValue()
    {
        return value;
    }

    // the rows of the table, each a Vector of the cells' Strings
    public Vector getTable()
    {
        return table;
    }
}
