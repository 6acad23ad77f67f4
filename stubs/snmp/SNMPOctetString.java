// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.io.IOException;
import java.io.OutputStream;

import org.snmp4j.asn1.BER;

public class SNMPOctetString extends SNMPObject
{
    private byte[] value = new byte[0];

    public SNMPOctetString()
    {
    }

    public SNMPOctetString(String value)
    {
        this.value = value.getBytes();
    }

    public SNMPOctetString(byte[] value)
    {
        this.value = value;
    }

    // takes a String or the bytes themselves
    public void setValue(Object value) throws SNMPBadValueException
    {
        if(value instanceof String)
            this.value = ((String)value).getBytes();
        else if(value instanceof byte[])
            this.value = (byte[])value;
        else
            throw new SNMPBadValueException("Bad octet string value: " + value);
    }

    protected void encode(OutputStream out) throws IOException
    {
        BER.encodeString(out, BER.OCTETSTRING, value);
    }

    public String toString()
    {
        return new String(value);
    }
}
