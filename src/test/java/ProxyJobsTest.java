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
    /**
     * Tests read this file back to find lines the proxy logged; start passes it to the proxy
     * through the logFile argument.
     */
    static final String LOG = "target/proxy-jobs.log";

    @BeforeClass
    public static void start() throws Exception
    {
        // startPOMES runs first because its port becomes the pomesPort argument;
        // sessionTimeout=3000 is what anUnusedSessionIsDropped outwaits with its 5000 ms sleep.
        startProxy(11161, startPOMES(), "sessionTimeout=3000", "logFile=" + LOG);
    }

    @Test
    public void listensOnTheArgumentsPortAndLogsToTheConfiguredFile() throws Exception
    {
        // The log check expects the community line written while the proxy started, so it holds
        // whichever test runs first.
        assertEquals("SNMP to POMES proxy", value("127.0.0.1", BASE + "1.0"));
        assertTrue(new String(Files.readAllBytes(Paths.get(LOG))).contains("Community Set to public"));
    }

    @Test
    public void anotherCommunityGetsNoAnswerAndIsLogged() throws Exception
    {
        // No response arrives for the wrong community, so send returns null only after the full
        // 1500 ms timeout runs out.
        assertNull(send("127.0.0.1", "private", PDU.GET, 1500, new VariableBinding(new OID(BASE + "1.0"))));
        assertTrue(new String(Files.readAllBytes(Paths.get(LOG))).contains("incorrect community name"));
    }

    @Test
    public void theConstantIsAnsweredFromTheTranslationTable() throws Exception
    {
        // A manager address of its own keeps this session apart from the one used by the first
        // test.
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
        // The two managers manage different devices and write values that differ by i, so
        // answering one session with the other's data would show up in the reads below.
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
            // Each manager must read back only its own device's values.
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
            // Each step starts from the OID the previous response returned, beginning at the bare
            // enterprise prefix, so the walk must land on 1.0, 2.0 and so on through 6.0.
            oid = send("127.0.0.7", "public", PDU.GETNEXT, 5000, new VariableBinding(new OID(oid))).get(0).getOid().toDottedString();
            assertEquals(BASE + i + ".0", oid);
        }
    }

    @Test
    public void anOIDNotInTheTableAndAGetNextPastItsEndAnswerNoSuchName() throws Exception
    {
        // An OID absent from the translation table, and a GETNEXT from the mask cell of row 1 when
        // this manager has no rows, both expect noSuchName.
        assertEquals(PDU.noSuchName, get("127.0.0.9", "1.3.6.1.2.1.1.1.0").getErrorStatus());
        assertEquals(PDU.noSuchName, send("127.0.0.9", "public", PDU.GETNEXT, 5000, new VariableBinding(new OID(BASE + "7.1.3"))).getErrorStatus());
    }

    @Test
    public void managersAskingAtOnceAreEachAnswered() throws Exception
    {
        // Sixteen threads each use their own address 127.0.1.m and so their own session. A thread
        // that throws leaves its slot null, which fails the assertion below.
        final String[] answers = new String[16];
        Thread[] managers = new Thread[answers.length];
        for(int i = 0; i < answers.length; i++)
        {
            final int m = i;
            managers[i] = new Thread(() -> { try { answers[m] = value("127.0.1." + m, BASE + "1.0"); } catch(Exception e) { } });
            managers[i].start();
        }
        for(int i = 0; i < answers.length; i++)
        {
            // join comes before reading answers[i], so the thread has finished and its write is
            // visible here.
            managers[i].join();
            assertEquals("SNMP to POMES proxy", answers[i]);
        }
    }

    @Test
    public void anUnusedSessionIsDropped() throws Exception
    {
        set("127.0.0.8", BASE + "2.0", new IpAddress("10.0.0.8"));
        assertEquals("10.0.0.8", value("127.0.0.8", BASE + "2.0"));
        // 5000 ms outlasts the 3000 ms sessionTimeout. The next GET is expected to find a fresh
        // session whose managed device is back to 0.0.0.0.
        Thread.sleep(5000);
        assertEquals("0.0.0.0", value("127.0.0.8", BASE + "2.0"));
    }

    // a multi-varbind SET of one trap row
    static PDU addRow(String manager, String entity, String email, String mask) throws Exception
    {
        // One SET PDU carries all three columns of row 1: 7.1.1 entity, 7.1.2 email and 7.1.3
        // mask.
        return send(manager, "public", PDU.SET, 5000, new VariableBinding(new OID(BASE + "7.1.1"), new OctetString(entity)),
            new VariableBinding(new OID(BASE + "7.1.2"), new OctetString(email)), new VariableBinding(new OID(BASE + "7.1.3"), new OctetString(mask)));
    }

    @Test
    public void aMultiVarbindSetAddsATrapRowAndOnePOMESAnswerServesItsCells() throws Exception
    {
        set("127.0.0.10", BASE + "2.0", new IpAddress("10.0.1.10"));
        // The mask 00FF is expected back as Integer32 11111111, its eight set bits written as
        // digits. Row 2's entity is read at 7.2.1.
        assertEquals(PDU.noError, addRow("127.0.0.10", "e1", "e1@example.org", "00FF").getErrorStatus());
        addRow("127.0.0.10", "e2", "e2@example.org", "00F0");
        assertEquals("e1", value("127.0.0.10", BASE + "7.1.1"));
        assertEquals("e1@example.org", value("127.0.0.10", BASE + "7.1.2"));
        assertEquals(new Integer32(11111111), get("127.0.0.10", BASE + "7.1.3").get(0).getVariable());
        assertEquals("e2", value("127.0.0.10", BASE + "7.2.1"));
    }

    @Test
    public void aTableWithNoRowsAnswersNoneAndWithOneRowShowsIt() throws Exception
    {
        set("127.0.0.11", BASE + "2.0", new IpAddress("10.0.1.11"));
        // Before any row exists, the first cell answers the text "(none)".
        assertEquals("(none)", value("127.0.0.11", BASE + "7.1.1"));
        addRow("127.0.0.11", "only", "only@example.org", "00FF");
        assertEquals("only", value("127.0.0.11", BASE + "7.1.1"));
    }

    @Test
    public void aSetOfOneCellChangesThatCellOfThatRow() throws Exception
    {
        set("127.0.0.12", BASE + "2.0", new IpAddress("10.0.1.12"));
        addRow("127.0.0.12", "r1", "r1@example.org", "00FF");
        addRow("127.0.0.12", "r2", "r2@example.org", "00FF");
        // One-cell SETs on existing rows 1 and 2 succeed. Row 3 does not exist and column 4 lies
        // past the three columns, so both expect genErr.
        assertEquals(PDU.noError, set("127.0.0.12", BASE + "7.1.2", new OctetString("new@example.org")).getErrorStatus());
        assertEquals(PDU.noError, set("127.0.0.12", BASE + "7.2.3", new OctetString("00F0")).getErrorStatus());
        assertEquals(PDU.genErr, set("127.0.0.12", BASE + "7.3.2", new OctetString("x@example.org")).getErrorStatus());
        assertEquals(PDU.genErr, set("127.0.0.12", BASE + "7.1.4", new OctetString("x")).getErrorStatus());
        // a fresh session of the same device, with nothing queued
        set("127.0.0.13", BASE + "2.0", new IpAddress("10.0.1.12"));
        // Reads through the new session expect the changed email in row 1 and mask 00F0 in row 2,
        // shown as 11110000, while the untouched cells keep their values.
        assertEquals("r1", value("127.0.0.13", BASE + "7.1.1"));
        assertEquals("new@example.org", value("127.0.0.13", BASE + "7.1.2"));
        assertEquals(new Integer32(11111111), get("127.0.0.13", BASE + "7.1.3").get(0).getVariable());
        assertEquals("r2@example.org", value("127.0.0.13", BASE + "7.2.2"));
        assertEquals(new Integer32(11110000), get("127.0.0.13", BASE + "7.2.3").get(0).getVariable());
    }

    @Test
    public void failuresAnswerGenErr() throws Exception
    {
        set("127.0.0.14", BASE + "2.0", new IpAddress("10.0.1.14"));
        // Nothing was ever stored for BASE 4.0 under this device, so the GET expects genErr. A SET
        // of two scalars in one PDU expects genErr as well.
        assertEquals(PDU.genErr, get("127.0.0.14", BASE + "4.0").getErrorStatus());
        assertEquals(PDU.genErr, send("127.0.0.14", "public", PDU.SET, 5000, new VariableBinding(new OID(BASE + "3.0"), new OctetString("a")),
            new VariableBinding(new OID(BASE + "6.0"), new OctetString("b"))).getErrorStatus());
    }

    @Test
    public void twoWalksInOneSessionGiveTheSameValues() throws Exception
    {
        set("127.0.0.15", BASE + "2.0", new IpAddress("10.0.1.15"));
        // Each walk takes ten GETNEXT steps, each from the OID the last one returned, and records
        // every binding with its error status. The first walk must reach the row's entity cell,
        // and the second must match it line for line.
        addRow("127.0.0.15", "w", "w@example.org", "00FF");
        String[] walks = new String[2];
        for(int w = 0; w < 2; w++)
        {
            walks[w] = "";
            OID oid = new OID("1.3.6.1.4.1.9999");
            for(int i = 0; i < 10; i++)
            {
                PDU response = send("127.0.0.15", "public", PDU.GETNEXT, 5000, new VariableBinding(oid));
                oid = response.get(0).getOid();
                walks[w] += response.get(0) + " " + response.getErrorStatus() + "\n";
            }
        }
        assertTrue(walks[0].contains(BASE + "7.1.1 = w "));
        assertEquals(walks[0], walks[1]);
    }
}
