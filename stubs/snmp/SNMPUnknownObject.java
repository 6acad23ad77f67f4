// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.io.IOException;
import java.io.OutputStream;

import org.snmp4j.asn1.BER;

// a value of a type this package does not know: kept as its tag and value bytes
public class SNMPUnknownObject extends SNMPObject
{
    private byte tag = BER.OCTETSTRING;
    private byte[] value = new byte[0];

    public SNMPUnknownObject()
    {
    }

    public SNMPUnknownObject(byte tag, byte[] value)
    {
        this.tag = tag;
        this.value = value;
    }

    public void setValue(Object value) throws SNMPBadValueException
    {
        if(value instanceof byte[])
            this.value = (byte[])value;
        else if(value != null)
            this.value = value.toString().getBytes();
        else
            throw new SNMPBadValueException("No value");
    }

    protected void encode(OutputStream out) throws IOException
    {
        BER.encodeString(out, tag, value);
    }

    public String toString()
    {
        return new String(value);
    }
}
