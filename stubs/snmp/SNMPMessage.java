// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.math.BigInteger;

// the sequence of version, community and PDU
public class SNMPMessage extends SNMPSequence
{
    public SNMPMessage(int version, String community, SNMPPDU pdu)
    {
        addSNMPObject(new SNMPInteger(BigInteger.valueOf(version)));
        addSNMPObject(new SNMPOctetString(community));
        addSNMPObject(pdu);
    }

    // decodes the contents of the message's outer sequence
    public SNMPMessage(byte[] contents) throws SNMPBadValueException
    {
        items = SNMPBERCodec.decodeContents(contents);
        if(items.size() != 3 || !(items.elementAt(0) instanceof SNMPInteger) || !(items.elementAt(1) instanceof SNMPOctetString))
            throw new SNMPBadValueException("Not an SNMP message");
    }

    public SNMPPDU getPDU() throws SNMPBadValueException
    {
        if(!(items.elementAt(2) instanceof SNMPPDU))
            throw new SNMPBadValueException("The message holds no PDU");
        return (SNMPPDU)items.elementAt(2);
    }

    public SNMPInteger getVersion()
    {
        return (SNMPInteger)items.elementAt(0);
    }

    public SNMPOctetString getCommunity()
    {
        return (SNMPOctetString)items.elementAt(1);
    }
}
