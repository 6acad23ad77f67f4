import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

// The jobs of the proxy, run through SNMPProxy.main with the shipped proxy.cfg and translate.txt;
// each manager address has a session of its own.
public class ProxyJobsTest extends ProxyClient
{
    static final String LOG = "target/proxy-jobs.log";

    @BeforeClass
    public static void start() throws Exception
    {
        startProxy(11161, "sessionTimeout=3000", "logFile=" + LOG);
    }

    @Test
    public void listensOnTheArgumentsPortAndLogsToTheConfiguredFile() throws Exception
    {
        assertEquals("SNMP to POMES proxy", value("127.0.0.1", BASE + "1.0"));
        assertTrue(new String(Files.readAllBytes(Paths.get(LOG))).contains("Community Set to public"));
    }

    @Test
    public void anotherCommunityGetsNoAnswerAndIsLogged() throws Exception
    {
        assertNull(send("127.0.0.1", "private", PDU.GET, 1500, new VariableBinding(new OID(BASE + "1.0"))));
        assertTrue(new String(Files.readAllBytes(Paths.get(LOG))).contains("incorrect community name"));
    }

    @Test
    public void theConstantIsAnsweredFromTheTranslationTable() throws Exception
    {
        PDU response = get("127.0.0.2", BASE + "1.0");
        assertEquals(PDU.RESPONSE, response.getType());
        assertEquals(new OctetString("SNMP to POMES proxy"), response.get(0).getVariable());
    }

    @Test
    public void theManagedDeviceIsKeptPerSession() throws Exception
    {
        assertEquals("0.0.0.0", value("127.0.0.3", BASE + "2.0"));
        assertEquals(new IpAddress("10.0.0.3"), set("127.0.0.3", BASE + "2.0", new IpAddress("10.0.0.3")).get(0).getVariable());
        assertEquals("10.0.0.3", value("127.0.0.3", BASE + "2.0"));
        assertEquals("0.0.0.0", value("127.0.0.4", BASE + "2.0"));
    }

    @Test
    public void setAndGetGoToPOMESForTheManagedDevice() throws Exception
    {
        set("127.0.0.5", BASE + "2.0", new IpAddress("10.0.0.5"));
        set("127.0.0.6", BASE + "2.0", new IpAddress("10.0.0.6"));
        for(int i = 5; i <= 6; i++)
        {
            String manager = "127.0.0." + i;
            set(manager, BASE + "3.0", new OctetString("device" + i));
            set(manager, BASE + "4.0", new Integer32(8000 + i));
            set(manager, BASE + "5.0", new IpAddress("192.0.2." + i));
        }
        set("127.0.0.5", BASE + "6.0", new OctetString("admin@example.org"));
        for(int i = 5; i <= 6; i++)
        {
            String manager = "127.0.0." + i;
            assertEquals(new OctetString("device" + i), get(manager, BASE + "3.0").get(0).getVariable());
            assertEquals(new Integer32(8000 + i), get(manager, BASE + "4.0").get(0).getVariable());
            assertEquals(new IpAddress("192.0.2." + i), get(manager, BASE + "5.0").get(0).getVariable());
            assertEquals("admin@example.org", value(manager, BASE + "6.0"));
        }
    }

    @Test
    public void getNextStepsThroughTheTranslationTableInOrder() throws Exception
    {
        String oid = "1.3.6.1.4.1.9999";
        for(int i = 1; i <= 6; i++)
        {
            oid = send("127.0.0.7", "public", PDU.GETNEXT, 5000, new VariableBinding(new OID(oid))).get(0).getOid().toDottedString();
            assertEquals(BASE + i + ".0", oid);
        }
    }

    @Test
    public void anUnusedSessionIsDropped() throws Exception
    {
        set("127.0.0.8", BASE + "2.0", new IpAddress("10.0.0.8"));
        assertEquals("10.0.0.8", value("127.0.0.8", BASE + "2.0"));
        Thread.sleep(5000);
        assertEquals("0.0.0.0", value("127.0.0.8", BASE + "2.0"));
    }
}
