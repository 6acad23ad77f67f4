// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

public class SNMPBadValueException extends Exception
{
    public SNMPBadValueException(String message)
    {
        super(message);
    }
}
