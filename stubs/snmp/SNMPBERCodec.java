// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Vector;

import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;

/**
 * Decodes BER bytes into SNMP objects using SNMP4J's BER routines. extractNextTLV reads one header
 * and copies out the whole TLV and its value bytes. decodeContents walks back-to-back TLVs,
 * stepping by each encoding's length. decode picks a type by tag, recursing for sequences and PDU
 * tags 0xA0–0xA3. Decoding failures are rethrown as SNMPBadValueException.
 */
public class SNMPBERCodec
{
    // reads the tag and length at position
    public static SNMPTLV extractNextTLV(byte[] enc, int position) throws SNMPBadValueException
    {
        try
        {
            BERInputStream in = new BERInputStream(ByteBuffer.wrap(enc, position, enc.length - position));
            BER.MutableByte tag = new BER.MutableByte();
            int length = BER.decodeHeader(in, tag);
            int start = (int)in.getPosition();
            if(length < 0 || start + length > enc.length)
                throw new SNMPBadValueException("Truncated BER value");
            return new SNMPTLV(tag.getValue(), Arrays.copyOfRange(enc, position, start + length), Arrays.copyOfRange(enc, start, start + length));
        }
        catch(IOException e)
        {
            throw new SNMPBadValueException("Bad BER encoding: " + e.getMessage());
        }
    }

    // decodes each TLV that follows the other in contents
    public static Vector decodeContents(byte[] contents) throws SNMPBadValueException
    {
        Vector items = new Vector();
        int position = 0;
        while(position < contents.length)
        {
            SNMPTLV tlv = extractNextTLV(contents, position);
            items.add(decode(tlv));
            position += tlv.getEncoding().length;
        }
        return items;
    }

    public static SNMPObject decode(SNMPTLV tlv) throws SNMPBadValueException
    {
        BERInputStream in = new BERInputStream(ByteBuffer.wrap(tlv.getEncoding()));
        BER.MutableByte type = new BER.MutableByte();
        try
        {
            switch(tlv.getTag())
            {
                case BER.INTEGER:
                    return new SNMPInteger(BER.decodeBigInteger(in, type));
                case BER.OCTETSTRING:
                    return new SNMPOctetString(BER.decodeString(in, type));
                case BER.IPADDRESS:
                    SNMPIPAddress address = new SNMPIPAddress();
                    address.setValue(BER.decodeString(in, type));
                    return address;
                case BER.OID:
                    return new SNMPObjectIdentifier(BER.decodeOID(in, type));
                case BER.SEQUENCE:
                    SNMPSequence sequence = new SNMPSequence();
                    sequence.setValue(decodeContents(tlv.getValue()));
                    return sequence;
                case (byte)0xA0:
                case (byte)0xA1:
                case (byte)0xA2:
                case (byte)0xA3:
                    Vector fields = decodeContents(tlv.getValue());
                    return new SNMPPDU(tlv.getTag(), Integer.parseInt(fields.elementAt(0).toString()), Integer.parseInt(fields.elementAt(1).toString()),
                        Integer.parseInt(fields.elementAt(2).toString()), (SNMPSequence)fields.elementAt(3));
                default:
                    return new SNMPUnknownObject(tlv.getTag(), tlv.getValue());
            }
        }
        catch(IOException | RuntimeException e)
        {
            throw new SNMPBadValueException("Bad BER value: " + e);
        }
    }
}
