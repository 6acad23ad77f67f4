// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class SNMPObject
{
    public abstract void setValue(Object value) throws SNMPBadValueException;

    // writes the tag, length and value of this object
    protected abstract void encode(OutputStream out) throws IOException;

    public byte[] getBEREncoding()
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            encode(out);
        }
        catch(IOException e)
        {
            // writing to memory does not fail
        }
        return out.toByteArray();
    }
}
