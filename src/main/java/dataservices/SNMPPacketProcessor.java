package dataservices;

import java.net.DatagramPacket;
import java.net.InetAddress;

import snmp.SNMPBERCodec;
import snmp.SNMPBadValueException;
import snmp.SNMPMessage;
import snmp.SNMPObjectIdentifier;
import snmp.SNMPOctetString;
import snmp.SNMPPDU;
import snmp.SNMPSequence;
import snmp.SNMPVariablePair;

public class SNMPPacketProcessor
{
    // incoming packet
    DatagramPacket udpPacket;
        
    /** EXTRACT SNMP - 
     *  Pre: UDP Packet
     *  Post: SNMP Message, or null if the packet is not a valid SNMP message
     */
    public SNMPMessageInfo extractSNMP(DatagramPacket udp)
    {
	udpPacket = udp;
		
	// extract the snmp message from the packet
	byte[] encodedMessage = udpPacket.getData();
	
        try {
            // getData returns the whole backing buffer, whatever the received length. Only the
            // value of the first TLV is handed to SNMPMessage.
            SNMPMessageInfo snmpInfo = new SNMPMessageInfo(udpPacket.getAddress(),udpPacket.getPort(),
							   new SNMPMessage(SNMPBERCodec.extractNextTLV(encodedMessage, 0).getValue()));
            
            return snmpInfo;
        } 
        catch (Exception e) 
	{
        }
        
        // Any decoding failure ends here, so callers must check for null.
        return null;
    }
    
    public DatagramPacket createUDPResponse(SNMPMessageInfo message)
    {
	byte[] encodedMessage = message.getMessage().getBEREncoding();
	// The reply goes back to the address and port the request came from.
	DatagramPacket response = new DatagramPacket(encodedMessage,encodedMessage.length,message.getIP(),message.getPort());
	
	return response;
    }
    
    public DatagramPacket createMessageReponse(SNMPMessageInfo messageInfo,String message)
    {
	// Copy Parts of the Original Incoming Message
	SNMPMessage snmpMessage = messageInfo.getMessage();
	InetAddress remote_ip = messageInfo.getIP();
	int port = messageInfo.getPort();
	// The response version is always 0 (SNMP_V1), whatever version the request carried.
	int version = SNMPProxyConstants.SNMP_V1;
	String community = messageInfo.getCommunity().toString();
	
	try
	{
	    // Create our Own Static Response Vars
	    SNMPOctetString messageValue = new SNMPOctetString(message);
	    int errorStatus = 0;
	    int errorIndex = 0;
	    
	    // Get the OIDS from the incoming snmpMessage
	    SNMPPDU pdu = snmpMessage.getPDU();
	    SNMPSequence varList = pdu.getVarBindList();
	    SNMPSequence responseVarList = new SNMPSequence();
	    for (int i = 0; i < varList.size(); i++)
	    {
		SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(i)).getSNMPObjectAt(0);
		// Every OID gets the same octet-string value, built from message.
		SNMPVariablePair nextPair = new SNMPVariablePair(oid, messageValue);
		responseVarList.addSNMPObject(nextPair);
	    }
	    
	    // Create our own pdu and return the packet
	    int requestID   = pdu.getRequestID();
	    // 0xA2 is the GetResponse tag. The request ID is copied so the manager can match the reply
	    // to its request.
	    SNMPPDU responsePDU = new SNMPPDU((byte) 0xA2, requestID, errorStatus,errorIndex, responseVarList);
	    SNMPMessage responseMessage = new SNMPMessage(version, community, responsePDU);
	    byte [] messageEncoding = responseMessage.getBEREncoding();
	    return new DatagramPacket (messageEncoding,messageEncoding.length,remote_ip,port);
	}
	catch(SNMPBadValueException e)
	{
	}
	// Reached when reading the request or building the values fails.
	return null;
    }    
}
