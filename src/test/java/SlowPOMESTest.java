/*
 * Runs a second proxy on port 11162, whose only POMES peer answers each command 2000 ms late,
 * while responseTimeout is 500 ms. Managers are expected to get "Please Wait..." meanwhile. A
 * repeat of the same request is expected to get the late answer once it arrives, and a SET of the
 * managed device an immediate answer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

// POMES slower than responseTimeout: a peer that answers as the stand-in does, after a delay
public class SlowPOMESTest extends ProxyClient
{
    /**
     * The peer accepts a single connection and sends one greeting line first. It then reads one
     * line per command, sleeps delay, and answers through POMESStandIn.answer wrapped in POM-API.
     */
    static int startSlowPOMES(final long delay) throws Exception
    {
        final ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try
            {
                Socket socket = server.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                out.println("<POM-API></POM-API>");
                String line;
                while((line = in.readLine()) != null)
                {
                    Thread.sleep(delay);
                    out.println("<POM-API>" + POMESStandIn.answer(line) + "</POM-API>");
                }
            }
            catch(Exception e) { }
        }).start();
        return server.getLocalPort();
    }

    @BeforeClass
    public static void start() throws Exception
    {
        // This writes the value straight into POMESStandIn's static store, with no device_ip, so
        // the slow peer has something to return for BASE 6.0.
        POMESStandIn.answer("<POM-API><set command=\"AdminEmail\"><object email=\"slow@example.org\"/></set></POM-API>");
        startProxy(11162, startSlowPOMES(2000), "responseTimeout=500", "logFile=target/proxy-slow.log");
    }

    @Test
    public void aSlowAnswerIsKeptForTheSameRequestAskedAgain() throws Exception
    {
        long start = System.currentTimeMillis();
        // The first GET waits out the 500 ms timeout; 450 leaves room for timer slack.
        assertEquals("Please Wait...", value("127.0.0.1", BASE + "6.0"));
        assertTrue(System.currentTimeMillis() - start >= 450);
        start = System.currentTimeMillis();
        // The repeat of the same request must come back in under 300 ms, so it does not wait for
        // POMES a second time.
        assertEquals("Please Wait...", value("127.0.0.1", BASE + "6.0"));
        assertTrue(System.currentTimeMillis() - start < 300);
        // After 2500 ms the delayed 2000 ms answer has arrived, so the same request now gets the
        // real value.
        Thread.sleep(2500);
        assertEquals("slow@example.org", value("127.0.0.1", BASE + "6.0"));
    }

    // the wait message and the kept answer stand under the OID after the one asked
    @Test
    public void aSlowGetNextIsAnsweredUnderTheNextOIDAndKeepsItsAnswer() throws Exception
    {
        VariableBinding asked = new VariableBinding(new OID(BASE + "5.0"));
        assertEquals(BASE + "6.0 = Please Wait...", send("127.0.0.1", "public", PDU.GETNEXT, 5000, asked).get(0).toString());
        Thread.sleep(2500);
        assertEquals(BASE + "6.0 = slow@example.org", send("127.0.0.1", "public", PDU.GETNEXT, 5000, asked).get(0).toString());
    }

    // the managed device is kept by the session, so its SET waits for no POMES
    @Test
    public void aSetOfTheManagedDeviceIsAnsweredWithoutPOMES() throws Exception
    {
        assertEquals(new IpAddress("10.0.0.1"), set("127.0.0.1", BASE + "2.0", new IpAddress("10.0.0.1")).get(0).getVariable());
    }
}
