/*
 * Default settings and fixed message texts. SNMPProxyConfig starts each setting from these values
 * and keeps them unless the config file or an argument overrides that key.
 */
package dataservices;

public interface SNMPProxyConstants
{
    // SNMP Versions
    static final int SNMP_V1 = 0;
    /**
     * These are version field values as encoded in messages, where 1 denotes SNMPv2c.
     */
    static final int SNMP_V2 = 1;
    static final String MANAGED_IP = "0.0.0.0";
    /**
     * This is the standard SNMP agent port.
     */
    static final int UDP_PORT = 161;
    static final String POMES_IP = "127.0.0.1";
    static final int POMES_PORT = 9898;
    static final String NAME = "itisme";
    static final String PASSWORD = "mypw";
    static final String COMMUNITY = "public";
    static final String TRANSLATION_FILE = "translate.txt";
    static final String CONFIG_FILE = "proxy.cfg";
    static final String LOG_FILE = "proxylog.txt";
    static final int RESPONSE_TIMEOUT = 3000;
    /**
     * The value is in milliseconds. SNMPSession.tick subtracts 1000 each second while the POMES
     * client is free, so a session expires after 180 ticks without a reset.
     */
    static final int SESSION_TIMEOUT = 180000;
    static final int REQUEST_TIMEOUT = 60000;
    
    // Messages
    static final String WAIT_MESSAGE = "Please Wait...";
    static final String RESPONSE_ERROR = "Error: Failed to generate valid response";
    static final String TYPE_ERROR = "Error: SNMP message type could not be determined";
    static final String UNKOWN_MESSAGE = "Error: unkown SNMP message type";
    static final String SESSION_ERROR = "Error: Session has failed";
    static final String PACKET_ERROR = "Error: Session has failed";
    static final String SECURITY_ERROR = "Error: SNMP message contained incorrect community name";    
}
