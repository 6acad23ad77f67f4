package dataservices;

public class MibOidEntry implements Comparable
{
    String oid;
    String access;
    String type;

    public MibOidEntry()
    {
        oid = null; 
        access = null; 
        type = null;      	        
    }

    public MibOidEntry(String oid,String access,String type)
    {
	this.oid=oid;
	this.access=access;
	this.type=type;
    }

    /**
     * returns the oid
     *
     */
    public String getOid()
    {
	return oid;
    }

    /*
     * returns the access type of the entry
     */
    public String getAccess()
    {
	return access;
    }

    /*
     * returns the type of the entry
     */
    public String getType()
    {
	return type;
    }

    /**
     * The following function is necessary for sorting the MibOidEntries
     */
    public int compareTo(Object obj)
    {
	// Orders entries by the OID string compared character by character, so "1.10" sorts before
	// "1.2". An argument that is not a MibOidEntry throws ClassCastException.
	return getOid().compareTo(((MibOidEntry)obj).getOid());
    }

}
