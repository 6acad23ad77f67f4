package dataservices;

import static org.junit.Assert.assertNull;

import java.net.InetAddress;

import org.junit.Test;

public class SNMPSessionManagerTest
{
    @Test
    public void closingRemovesEverySessionOfAnEqualAddress() throws Exception
    {
        SNMPSessionManager manager = new SNMPSessionManager(new SNMPProxyConfig());
        manager.openSNMPSession(InetAddress.getByName("127.0.0.1"));
        SNMPSession session = manager.openSNMPSession(InetAddress.getByName("127.0.0.1"));
        // InetAddress equality compares address bytes, so this object equals the one used to open
        // both sessions.
        manager.closeSNMPSession(InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 }), session.getPort());
        assertNull(manager.findSNMPSession(InetAddress.getLoopbackAddress()));
    }
}
