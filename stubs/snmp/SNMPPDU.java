// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

import java.math.BigInteger;

public class SNMPPDU extends SNMPSequence
{
    private int requestID;
    private int errorIndex;
    private SNMPSequence varList;

    public SNMPPDU(byte pduType, int requestID, int errorStatus, int errorIndex, SNMPSequence varList) throws SNMPBadValueException
    {
        if(varList == null)
            throw new SNMPBadValueException("No variable bindings");
        tag = pduType;
        this.requestID = requestID;
        this.errorIndex = errorIndex;
        this.varList = varList;
        addSNMPObject(new SNMPInteger(BigInteger.valueOf(requestID)));
        addSNMPObject(new SNMPInteger(BigInteger.valueOf(errorStatus)));
        addSNMPObject(new SNMPInteger(BigInteger.valueOf(errorIndex)));
        addSNMPObject(varList);
    }

    public byte getPDUType()
    {
        return tag;
    }

    public int getRequestID()
    {
        return requestID;
    }

    public int getErrorIndex()
    {
        return errorIndex;
    }

    public SNMPSequence getVarBindList()
    {
        return varList;
    }
}
