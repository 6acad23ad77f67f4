/*
 * Calls SNMPSecurityManager, SNMPMessageHandler and SNMPPacketProcessor directly, with the handler
 * built over translate.txt, instead of going through sockets. The helper pdu builds a request with
 * an empty string value per OID, and oid reads back the first OID of a PDU. RefusingPOMESClient
 * replaces POMES with canned XML, so a refused table set can be tested without a server. An
 * unreachable POMES is made by closing a socket that was bound to a free port.
 */
package dataservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import draratra.POMESClient;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;

import snmp.SNMPInteger;
import snmp.SNMPIPAddress;
import snmp.SNMPMessage;
import snmp.SNMPObject;
import snmp.SNMPObjectIdentifier;
import snmp.SNMPOctetString;
import snmp.SNMPPDU;
import snmp.SNMPSequence;
import snmp.SNMPUnknownObject;
import snmp.SNMPVariablePair;

// the rules of the shipped translate.txt that the requests rest on
public class SNMPMessageHandlerTest
{
    static final String BASE = "1.3.6.1.4.1.9999.1.";
    Log log = new Log("target/handler-test.log");
    SNMPSecurityManager security = new SNMPSecurityManager(log);
    SNMPMessageHandler handler = new SNMPMessageHandler(security, log, "translate.txt");

    static SNMPPDU pdu(String... oids) throws Exception
    {
        SNMPSequence varList = new SNMPSequence();
        for(int i = 0; i < oids.length; i++)
            varList.addSNMPObject(new SNMPVariablePair(new SNMPObjectIdentifier(oids[i]), new SNMPOctetString("")));
        // 0xA1 is the SNMP GetNextRequest tag; the request id is 1, and the error status and index
        // are 0.
        return new SNMPPDU((byte)0xA1, 1, 0, 0, varList);
    }

    static String oid(SNMPPDU pdu)
    {
        // Each var-bind is a sequence of OID then value, so index 0 of the first pair is its OID.
        return ((SNMPSequence)pdu.getVarBindList().getSNMPObjectAt(0)).getSNMPObjectAt(0).toString();
    }

    @Test
    public void theCommunityMustMatchExactly()
    {
        // The match is case-sensitive, and an empty community is refused.
        assertTrue(security.verifyCommunityName(new SNMPOctetString("public")));
        assertFalse(security.verifyCommunityName(new SNMPOctetString("Public")));
        assertFalse(security.verifyCommunityName(new SNMPOctetString("")));
    }

    @Test
    public void managedIPAndTableRequestsAreFoundByOID() throws Exception
    {
        // Only a single binding at BASE 2.0 counts as a managed-IP request. A repeated binding,
        // another scalar or an OID not in the table does not.
        assertTrue(handler.isManagedIPRequest(pdu(BASE + "2.0")));
        assertFalse(handler.isManagedIPRequest(pdu(BASE + "3.0")));
        assertFalse(handler.isManagedIPRequest(pdu(BASE + "2.0", BASE + "2.0")));
        assertFalse(handler.isManagedIPRequest(pdu(BASE + "9.0")));
        // Both the bare table OID 7 and any cell below it count as table requests.
        assertTrue(handler.isTableRequest(pdu(BASE + "7")));
        assertTrue(handler.isTableRequest(pdu(BASE + "7.1.2")));
        assertTrue(handler.isTableRequest(pdu(BASE + "7.3.1")));
        assertFalse(handler.isTableRequest(pdu(BASE + "6.0")));
    }

    @Test
    public void incrementOIDsStepsToTheNextRowInPlace() throws Exception
    {
        SNMPPDU request = pdu("1.3.6.1.4.1.9999");
        // incrementOIDs rewrites the PDU it is given and returns that same object. So the next
        // call steps on from 1.0 to 2.0, 6.0 steps to the table OID 7, and 7 steps to the first
        // cell 7.1.1.
        assertTrue(handler.incrementOIDs(request) == request);
        assertEquals(BASE + "1.0", oid(request));
        assertEquals(BASE + "2.0", oid(handler.incrementOIDs(request)));
        assertEquals(BASE + "7", oid(handler.incrementOIDs(pdu(BASE + "6.0"))));
        assertEquals(BASE + "7.1.1", oid(handler.incrementOIDs(pdu(BASE + "7"))));
    }

    @Test
    public void valuesAreConvertedByTheirType()
    {
        SNMPObject value = handler.convert2SNMPObject("STRING", "text");
        assertTrue(value instanceof SNMPOctetString);
        assertEquals("text", value.toString());
        value = handler.convert2SNMPObject("INTEGER", "42");
        assertTrue(value instanceof SNMPInteger);
        assertEquals("42", value.toString());
        value = handler.convert2SNMPObject("IPADDRESS", "10.0.0.1");
        assertTrue(value instanceof SNMPIPAddress);
        assertEquals("10.0.0.1", value.toString());
        // a HEX mask becomes the integer written with its bits as digits
        value = handler.convert2SNMPObject("HEX", "00FF");
        assertTrue(value instanceof SNMPInteger);
        assertEquals("11111111", value.toString());
        // Without its leading zeros the mask gives the same digits.
        assertEquals("11111111", handler.convert2SNMPObject("HEX", "FF").toString());
        // TABLE yields an octet string, and an unknown type name yields an SNMPUnknownObject.
        assertTrue(handler.convert2SNMPObject("TABLE", "") instanceof SNMPOctetString);
        assertTrue(handler.convert2SNMPObject("OTHER", "x") instanceof SNMPUnknownObject);
    }

    // a message whose PDU is no request, a trap say, is of no type and has no OIDs
    @Test
    public void aMessageWithoutARequestPDUIsOfNoType() throws Exception
    {
        // 0xA4 is the SNMPv1 Trap-PDU tag, and version 0 is SNMPv1.
        byte[] trap = new SNMPMessage(0, "public", new SNMPPDU((byte)0xA4, 1, 0, 0, new SNMPSequence())).getBEREncoding();
        SNMPMessageInfo info = new SNMPPacketProcessor().extractSNMP(new DatagramPacket(trap, trap.length, InetAddress.getLoopbackAddress(), 162));
        assertEquals(SNMPMessageInfo.ERROR, info.getType());
        assertEquals(0, info.getOIDs().size());
    }

    // a client of a POMES that shows one trap row and refuses every set
    static class RefusingPOMESClient extends POMESClient
    {
        /**
         * Holds the last command sent, so receiveResponse can tell a get from a set by looking for
         * "<get ".
         */
        String command = "";

        RefusingPOMESClient()
        {
            // POMESSessionOpen and sendCommand below report an open session and only record the
            // text, so every answer comes from receiveResponse.
            super("127.0.0.1", 9898);
        }

        public boolean POMESSessionOpen()
        {
            return true;
        }

        public void sendCommand(String data)
        {
            command = data;
        }

        public String receiveResponse()
        {
            // Any get answers one row of three cells; every other command gets success="false".
            if(command.indexOf("<get ") != -1)
                return "<POM-API><result success=\"true\"><table><row><cell>r1</cell><cell>r1@example.org</cell><cell>00FF</cell></row></table></result></POM-API>";
            return "<POM-API><result success=\"false\"/></POM-API>";
        }
    }

    @Test
    public void aTableSetThatPOMESRefusesAnswersGenErr() throws Exception
    {
        SNMPSession session = new SNMPSession(new SNMPProxyConfig(), InetAddress.getLoopbackAddress());
        session.setPOMESClient(new RefusingPOMESClient());
        SNMPPDU response = handler.handleTableSetRequest(session, pdu(BASE + "7.1.2"));
        // Position 1 of the response PDU is the error status, after the request id, and 5 is
        // genErr.
        assertEquals("5", response.getSNMPObjectAt(1).toString());
    }

    // a POMES that can't be reached answers genErr, and the proxy goes on
    @Test
    public void anUnreachablePOMESAnswersGenErr() throws Exception
    {
        // Binding port 0 and closing it leaves a port number with nothing listening. Connecting
        // there fails, and the handler is expected to answer genErr rather than throw.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        SNMPProxyConfig config = new SNMPProxyConfig();
        config.loadArguments(new String[] { "pomesPort=" + closed.getLocalPort() });
        SNMPPDU response = handler.handleGetRequest(new SNMPSession(config, InetAddress.getLoopbackAddress()), pdu(BASE + "3.0"));
        assertEquals("5", response.getSNMPObjectAt(1).toString());
    }
}
