// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import org.snmp4j.asn1.BER;

public class SNMPSequence extends SNMPObject
{
    protected Vector items = new Vector();
    protected byte tag = BER.SEQUENCE;

    public SNMPSequence()
    {
    }

    public int size()
    {
        return items.size();
    }

    public SNMPObject getSNMPObjectAt(int index)
    {
        return (SNMPObject)items.elementAt(index);
    }

    public void addSNMPObject(SNMPObject item)
    {
        items.add(item);
    }

    // takes a Vector of SNMPObjects
    public void setValue(Object value) throws SNMPBadValueException
    {
        if(!(value instanceof Vector))
            throw new SNMPBadValueException("Bad sequence value: " + value);
        items = (Vector)value;
    }

    protected void encode(OutputStream out) throws IOException
    {
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        for(int i = 0; i < items.size(); i++)
            contents.write(getSNMPObjectAt(i).getBEREncoding());
        BER.encodeHeader(out, tag, contents.size());
        contents.writeTo(out);
    }

    public String toString()
    {
        String temp = "";
        for(int i = 0; i < items.size(); i++)
            temp += (i > 0 ? " " : "") + items.elementAt(i);
        return temp;
    }
}
