/*
 * Loads the shipped config file, then applies arguments over it. Well-formed arguments are
 * expected to replace file values, while malformed or unknown ones leave them as they were.
 */
package dataservices;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SNMPProxyConfigTest
{
    @Test
    public void argumentsOverrideTheConfigFileAsItsLinesAreRead()
    {
        SNMPProxyConfig config = new SNMPProxyConfig();
        config.loadConfigFile();
        assertEquals(161, config.getListenPort());
        config.loadArguments(new String[] { "listenPort=1161", "sessionTimeout=5000", "responseTimeout=700",
            "community = other", "logFile=a=b", "pomesIP=", "unknown=1" });
        assertEquals(1161, config.getListenPort());
        assertEquals(5000, config.getSessionTimeout());
        assertEquals(700, config.getResponseTimeout());
        // a key is not trimmed, and a line that is not two tokens on '=' is skipped
        assertEquals("public", config.getCommunity());
        // "logFile=a=b" has three parts and "pomesIP=" has no value, so both settings keep what
        // the file gave.
        assertEquals("proxylog.txt", config.getLogFile());
        assertEquals("127.0.0.1", config.getPomesIP());
    }
}
