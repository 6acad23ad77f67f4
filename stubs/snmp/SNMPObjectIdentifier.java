// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.io.IOException;
import java.io.OutputStream;

import org.snmp4j.asn1.BER;

public class SNMPObjectIdentifier extends SNMPObject
{
    private int[] digits;

    public SNMPObjectIdentifier(String oid) throws SNMPBadValueException
    {
        setValue(oid);
    }

    public SNMPObjectIdentifier(int[] digits)
    {
        this.digits = digits;
    }

    // takes the dotted form, with or without a leading dot
    public void setValue(Object value) throws SNMPBadValueException
    {
        String oid = String.valueOf(value).trim();
        if(oid.startsWith("."))
            oid = oid.substring(1);
        String[] parts = oid.split("\\.", -1);
        int[] newDigits = new int[parts.length];
        try
        {
            for(int i = 0; i < parts.length; i++)
                newDigits[i] = Integer.parseUnsignedInt(parts[i]);
        }
        catch(NumberFormatException e)
        {
            throw new SNMPBadValueException("Bad object identifier: " + value);
        }
        digits = newDigits;
    }

    protected void encode(OutputStream out) throws IOException
    {
        BER.encodeOID(out, BER.OID, digits);
    }

    public String toString()
    {
        String temp = "";
        for(int i = 0; i < digits.length; i++)
            temp += (i > 0 ? "." : "") + Integer.toUnsignedString(digits[i]);
        return temp;
    }
}
