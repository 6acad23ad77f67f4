package dataservices;

/**
 * Forms the XML commands of the POMES API: every command stands inside
 * <POM-API>...</POM-API> and ends with a newline.
 */
public class XMLCommandProcessor
{
    // a get of cmd for no device in particular
    public String formCommand4Get(String cmd)
    {
        return "<POM-API><get command=\"" + escape(cmd) + "\"/></POM-API>\n";
    }

    // a get of cmd for the managed device
    public String formCommand4Get(String cmd, String managedIP)
    {
        return "<POM-API><get command=\"" + escape(cmd) + "\" device_ip=\"" + escape(managedIP) + "\"/></POM-API>\n";
    }

    // a set of one attribute for no device in particular
    public String formCommand4Set(String cmd, String attribute, String value)
    {
        return formSetCommand(cmd, null, "<object " + attribute + "=\"" + escape(value) + "\"/>");
    }

    // a set of one attribute of the managed device
    public String formCommand4Set(String cmd, String managedIP, String attribute, String value)
    {
        return formSetCommand(cmd, managedIP, "<object " + attribute + "=\"" + escape(value) + "\"/>");
    }

    // a set of one row of the managed device's SNMP trap table
    public String formCmd4SetSNMPAlertEntry(String managedIP, String entity, String email, String mask)
    {
        return formSetCommand("SET_ONE_SNMPTrapInformation", managedIP,
            "<entry entity=\"" + escape(entity) + "\" email=\"" + escape(email) + "\" mask=\"" + escape(mask) + "\"/>");
    }

    // a set command whose object is the given element; no device_ip when managedIP is null
    public String formSetCommand(String cmd, String managedIP, String element)
    {
        String device = "";
        if(managedIP != null)
            device = " device_ip=\"" + escape(managedIP) + "\"";
        return "<POM-API><set command=\"" + escape(cmd) + "\"" + device + ">" + element + "</set></POM-API>\n";
    }

    // escapes text for an XML attribute value
    private String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
