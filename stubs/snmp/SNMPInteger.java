// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;

import org.snmp4j.asn1.BER;

public class SNMPInteger extends SNMPObject
{
    private BigInteger value = BigInteger.ZERO;

    public SNMPInteger()
    {
    }

    public SNMPInteger(BigInteger value)
    {
        this.value = value;
    }

    // takes a number or its decimal text
    public void setValue(Object value) throws SNMPBadValueException
    {
        try
        {
            this.value = new BigInteger(value.toString().trim());
        }
        catch(RuntimeException e)
        {
            throw new SNMPBadValueException("Bad integer value: " + value);
        }
    }

    protected void encode(OutputStream out) throws IOException
    {
        BER.encodeBigInteger(out, BER.INTEGER, value);
    }

    public String toString()
    {
        return value.toString();
    }
}
