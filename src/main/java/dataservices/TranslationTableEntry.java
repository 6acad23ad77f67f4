package dataservices;

/**
 * Inherits OID ordering from MibOidEntry, so entries sort by OID alone and the added fields play
 * no part.
 */
public class TranslationTableEntry extends MibOidEntry
{
    String profileValue;
    String command;
    String attributeList;
    
    /**
     * The implicit super() call also leaves oid, access and type null.
     */
    public TranslationTableEntry()
    {
	profileValue=null; 
	command=null; 
	attributeList=null; 	
    }
    
    public TranslationTableEntry(String oid,String access,String type,String value,String command,String al)
    {
	super(oid,access,type);
	profileValue=value;
	this.command=command;
	attributeList=al;
    }
    
    /*
     * returns the profile value
     */
    public String getProfileValue()
    {
	return profileValue;
    }

    /*
     * returns the associated pomes command to be executed
     */
    public String getCommand()
    {
	return command;
    }

    /**
     * Returns the atribute List
     */
    public String getAttributeList()
    {
	return attributeList;
    }
}
