// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.io.IOException;
import java.io.OutputStream;

import org.snmp4j.asn1.BER;

public class SNMPIPAddress extends SNMPObject
{
    private byte[] value = new byte[4];

    // takes a dotted quad or its four bytes
    public void setValue(Object value) throws SNMPBadValueException
    {
        byte[] address = new byte[4];
        if(value instanceof byte[] && ((byte[])value).length == 4)
            address = (byte[])value;
        else
        {
            String[] parts = String.valueOf(value).trim().split("\\.", -1);
            if(parts.length != 4)
                throw new SNMPBadValueException("Bad IP address value: " + value);
            for(int i = 0; i < 4; i++)
            {
                try
                {
                    int part = Integer.parseInt(parts[i]);
                    if(part < 0 || part > 255)
                        throw new SNMPBadValueException("Bad IP address value: " + value);
                    address[i] = (byte)part;
                }
                catch(NumberFormatException e)
                {
                    throw new SNMPBadValueException("Bad IP address value: " + value);
                }
            }
        }
        this.value = address;
    }

    protected void encode(OutputStream out) throws IOException
    {
        BER.encodeString(out, BER.IPADDRESS, value);
    }

    public String toString()
    {
        String temp = "";
        for(int i = 0; i < 4; i++)
            temp += (i > 0 ? "." : "") + (value[i] & 0xFF);
        return temp;
    }
}
