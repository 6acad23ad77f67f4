import java.net.ServerSocket;
import java.net.Socket;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

// Starts the POMES stand-in and the proxy as SNMPProxy.main does, and sends v1 requests
// to the proxy from a manager at the given loopback address, as an SNMP manager would.
public class ProxyClient
{
    static final String BASE = "1.3.6.1.4.1.9999.1.";
    static int listenPort;

    // starts the POMES stand-in on a free port and gives that port
    static int startPOMES() throws Exception
    {
        ServerSocket free = new ServerSocket(0);
        final String port = String.valueOf(free.getLocalPort());
        free.close();
        new Thread(() -> { try { POMESStandIn.main(new String[] { port }); } catch(Exception e) { } }).start();
        waitForPort(Integer.parseInt(port));
        return Integer.parseInt(port);
    }

    // starts the proxy with these arguments, listening on port and asking the POMES at pomesPort
    static void startProxy(int port, int pomesPort, String... args) throws Exception
    {
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "listenPort=" + port;
        all[args.length + 1] = "pomesPort=" + pomesPort;
        listenPort = port;
        SNMPProxy.main(all);
    }

    static void waitForPort(int port) throws Exception
    {
        for(int i = 0; i < 50; i++)
        {
            try { new Socket("127.0.0.1", port).close(); return; } catch(Exception e) { Thread.sleep(100); }
        }
    }

    static PDU send(String manager, String community, int type, long timeout, VariableBinding... bindings) throws Exception
    {
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(manager + "/0")));
        snmp.listen();
        CommunityTarget target = new CommunityTarget(new UdpAddress("127.0.0.1/" + listenPort), new OctetString(community));
        target.setVersion(SnmpConstants.version1);
        target.setTimeout(timeout);
        target.setRetries(0);
        PDU pdu = new PDUv1();
        pdu.setType(type);
        for(VariableBinding binding : bindings)
            pdu.add(binding);
        ResponseEvent event = snmp.send(pdu, target);
        snmp.close();
        return event.getResponse();
    }

    static PDU get(String manager, String oid) throws Exception
    {
        return send(manager, "public", PDU.GET, 5000, new VariableBinding(new OID(oid)));
    }

    static PDU set(String manager, String oid, Variable value) throws Exception
    {
        return send(manager, "public", PDU.SET, 5000, new VariableBinding(new OID(oid), value));
    }

    // the value of the first binding of a GET
    static String value(String manager, String oid) throws Exception
    {
        return get(manager, oid).get(0).getVariable().toString();
    }
}
