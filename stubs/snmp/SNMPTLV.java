// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

// one tag-length-value of a BER encoding
public class SNMPTLV
{
    private byte tag;
    private byte[] encoding;
    private byte[] value;

    public SNMPTLV(byte tag, byte[] encoding, byte[] value)
    {
        this.tag = tag;
        this.encoding = encoding;
        this.value = value;
    }

    public byte getTag()
    {
        return tag;
    }

    // the whole TLV: tag, length and value
    public byte[] getEncoding()
    {
        return encoding;
    }

    public byte[] getValue()
    {
        return value;
    }
}
