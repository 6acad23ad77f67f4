// Stand-in for the SNMP library package "snmp" that the proxy imports: no registry serves it.
// Only the members the proxy calls; the BER work is handed on to org.snmp4j.asn1.BER.
package snmp;

// a variable binding: the sequence of an OID and its value
public class SNMPVariablePair extends SNMPSequence
{
    public SNMPVariablePair(SNMPObjectIdentifier oid, SNMPObject value)
    {
        addSNMPObject(oid);
        addSNMPObject(value);
    }
}
