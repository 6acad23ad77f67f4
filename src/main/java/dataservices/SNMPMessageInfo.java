package dataservices;

import java.net.InetAddress;
import java.util.Vector;

import snmp.SNMPBadValueException;
import snmp.SNMPInteger;
import snmp.SNMPMessage;
import snmp.SNMPObjectIdentifier;
import snmp.SNMPOctetString;
import snmp.SNMPPDU;
import snmp.SNMPSequence;

/**
 * Package Specific Information
 *
 * Class Definition: SNMPMessageInfo
 * Extends: Object
 *
 * Purpose:
 * <P> Holds an SNMP Message together with the address and port of its Datagram Packet
 */
public class SNMPMessageInfo
{
    public static final int GET = 1; //GetRequest
    public static final int GETNEXT = 2; //GetNextRequest
    public static final int SET = 3; //SetRequest
    public static final int ERROR = -1; //Unknown SNMP message Type
		
    public Vector OIDs;
    private int port = -1;
    private InetAddress address = null;
    private SNMPMessage message;
    SNMPPDU pdu;
	
    /**
     * SNMPMessageInfo Constructor
     *
     * @param add - the address from where the message came from
     * @param p - The port associated with the datagram packet
     * @param in - The SNMP message that we are encapsulating
     *
     */
    public SNMPMessageInfo(InetAddress add, int p,SNMPMessage in)
    {
	this.message=in;
	port=p;
	address=add;
	
	try
	{
	    // A failure here is swallowed and leaves pdu null, which getType answers as ERROR.
	    pdu = message.getPDU();
	}
	catch(Exception e){}
	
	// OIDs as they are at construction; getOIDs reads them anew.
	OIDs = extractOIDs();
    }

    /**
     * Returns the SNMPMessage in this enclosure
     *
     */
    public SNMPMessage getMessage()
    {
	return message;
    }

    /**
     * Gives us the Request ID
     *
     */
    public int getRequestID()
    {
	try
	{
	    //gets the RequestID from the SNMPMessage
	    return message.getPDU().getRequestID();
	}
	catch(SNMPBadValueException e)
	{
	    System.out.println(e.toString());
	    // 0 is returned when the request ID cannot be read.
	    return 0;
	}
    }

    /**
     * Returns the port of the datagram
     *
     */
    public int getPort()
    {
	return port;
    }

    /**
     * Returns the IP of the datagram
     *
     */
    public InetAddress getIP()
    {
	return address;
    }

    /**
     * Returns the SNMP version of the message
     *
     */
    public SNMPInteger getVersion()
    {
	return message.getVersion();
    }

    /**
     * Returns the Vector that contains all of the OID's for this object
     *
     */
    public Vector getOIDs()
    {
	return extractOIDs();
    }

    /**
     * Generates a List of all of the OIDs contained in this object
     *
     */
    public Vector extractOIDs()
    {
        Vector oids = new Vector();

	int i;
	SNMPSequence varList = null;
	try
	{
	    //Gets the OIDS from the SNMPMessage
	    varList=message.getPDU().getVarBindList();
	}
	catch(SNMPBadValueException e){}

	// varList is null when the PDU could not be read: there are no OIDs then.
	for(i = 0; varList != null && i < varList.size(); i++)
	{
	    // Each var bind is a sequence whose first element is the OID. Only that is kept, as a
	    // string, in the order of the list.
	    SNMPObjectIdentifier oid = (SNMPObjectIdentifier)
		((SNMPSequence)varList.getSNMPObjectAt(i)).getSNMPObjectAt(0);
	    oids.add(oid.toString());
	}

	return oids;
    }

    /**
     * Returns the communitiy name for this SNMP Object
     *
     */
    public SNMPOctetString getCommunity()
    {
	return message.getCommunity();
    }

    /**
     *Overridden toString method
     *
     */
    public String toString()
    {
	try
	{
	    //converts the String
	    return getMessage().getPDU().getVarBindList().getSNMPObjectAt(0).toString();
	}
	catch(Exception e)
	{
	    System.out.println(e);
	    return "ERROR";
	}
    }

    /**
     * Returns the SNMP PDU Type
     *
     * @return returns an integer identifying which type of SNMP request this represents
     */
    public int getType()
    {
	if(pdu == null)
	    return ERROR;
	byte pduType = pdu.getPDUType();

	int type = ERROR;
	// Compares the PDU tag byte. Any tag other than these three, a response included, maps to
	// ERROR.
	if(pduType == (byte)0xA0)
	{
	    type = GET;
	}
	else
	    if(pduType == (byte)0xA1)
	    {
		type = GETNEXT;
	    }
	    else
		if(pduType == (byte)0xA3)
		{
		    type = SET;
		}
		else
		{
		    type = ERROR;
		}

	return type;
    }
}
