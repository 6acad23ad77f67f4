package dataservices;

import draratra.POMESClient;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import snmp.SNMPBadValueException;
import snmp.SNMPObject;
import snmp.SNMPObjectIdentifier;
import snmp.SNMPOctetString;
import snmp.SNMPPDU;
import snmp.SNMPSequence;
import snmp.SNMPVariablePair;

public class SNMPMessageHandler {
	
	//TreeMap same as HashMap but with Sorted order as strings (in this case the OIDs)
	TreeMap cmdMap;     //mapping of OIDs to commands and information
	XMLCommandProcessor cmdProc;
	XMLResponseParser xmlParser;
	SNMPSecurityManager securityManager;
        
        
    /** Creates new SNMPMessageHandler */
    public SNMPMessageHandler(SNMPSecurityManager manager, Log proxyLog, String fileName) {
        this.cmdProc = new XMLCommandProcessor();
        this.xmlParser = new XMLResponseParser();
        this.cmdMap = new TreeMap();
        this.processTranslationFile(fileName);
        this.securityManager = manager;
    }

    void processTranslationFile(String fileName)
    {	
		try {	
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			String translationEntryLine;
			int i = 0;
			while((translationEntryLine = in.readLine()) != null) {
				if(translationEntryLine.length() != 0 && translationEntryLine.charAt(0) != '#') {
					StringTokenizer st = new StringTokenizer(translationEntryLine, "\t");
					if (st.countTokens() < 6) {
						System.out.println("Error: Translation file formated incorrectly at line " + i + 
										   ", " + " with value \"" + st.nextToken() +
										   "\", # tokens is " + st.countTokens());
						System.exit(1);
					}
					String oid = st.nextToken();
					String access = st.nextToken();  // need access level?
					String type = st.nextToken();
					String command = st.nextToken();
					String attribute = st.nextToken();
					String value = st.nextToken();
					TranslationTableEntry transEntry = new TranslationTableEntry(oid, access, type, value, command, attribute);
					this.cmdMap.put(oid, transEntry);
				}
				i++;
			}
			in.close();
    	}
    	catch(Exception e) {
    		System.out.print("Error: Failed to process file " + fileName);
    		e.printStackTrace();
    	}
	}
	
	public boolean isManagedIPRequest(SNMPPDU thePDU){
		boolean setIP = false;
		SNMPSequence varList = thePDU.getVarBindList();
		if(varList.size() == 1) {
			SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(0);
			TranslationTableEntry entry = (TranslationTableEntry)this.cmdMap.get(oid.toString());
			if(entry == null) return false;
			if(entry.getCommand().trim().equals("SET_DEVICE_TO_MANAGE")) setIP = true;
		}
		return setIP;
	}

        public boolean isTableRequest(SNMPPDU thePDU){
                boolean table = false;
                SNMPSequence varList = thePDU.getVarBindList();
                if(varList.size() == 1) {
                        SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(0);

			String tableOid = oid.toString();
			
			tableOid = tableOid.substring(0, tableOid.lastIndexOf("."));
			tableOid = tableOid.substring(0, tableOid.lastIndexOf("."));

                        TranslationTableEntry entry = (TranslationTableEntry)this.cmdMap.get(tableOid);

                        if (entry == null) {
                          entry = (TranslationTableEntry)this.cmdMap.get(oid.toString());
                          if (entry == null) return false;
                        }
                        if(entry.getType().equals("TABLE")) table = true;
                }
                return table;
        }

	public boolean isTableRequest(String oid) {
		boolean table = false;
		String tryOid = oid;

		tryOid = tryOid.substring(0, tryOid.lastIndexOf("."));
		tryOid = tryOid.substring(0, tryOid.lastIndexOf("."));
		TranslationTableEntry entry = (TranslationTableEntry)this.cmdMap.get(tryOid); 

		if (entry == null) {
		  entry = (TranslationTableEntry)this.cmdMap.get(oid); 
		  if (entry == null) return false;
		}
		if (entry.getType().equals("TABLE")) table = true;
		return table;
	}
	
	/**
	 * This method tells the Session (SNMP Agent) about which IP Address to
	 * manage.
	 */
	public SNMPPDU handleSetManagedIPRequest(SNMPSession session, SNMPPDU snmpPDU) {
		String managedIP = extractManagedIP(snmpPDU);
		session.setManagedIP(managedIP);
		//Constructing response PDU
		int requestID = snmpPDU.getRequestID();
		SNMPSequence varList = snmpPDU.getVarBindList();
		SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(0);
		SNMPObject value = ((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(1);
		return constructResponsePDU(requestID, constructVarList(oid, value), 0);
	}

	/**
	 * This method gets the IP Address being managed from the session.
	 */
	public SNMPPDU handleGetManagedIPRequest(SNMPSession session, SNMPPDU snmpPDU) {
		return packMsgIntoPDU(snmpPDU, session.getManagedIP());
	}

	/**
	 * This method extracts the device's IP Address from a Set PDU.
	 */
	private String extractManagedIP(SNMPPDU thePDU) {
		SNMPSequence varList = thePDU.getVarBindList();
		SNMPObject deviceIP = ((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(1);
		return deviceIP.toString();
	}
	
	
	/**
	 * This method takes an SNMPPDU as input.  For each VariablePair, it will find
	 * the next accessible variable in the MIB and modify the PDU with this variable.
	 */
	public SNMPPDU incrementOIDs(SNMPPDU snmpPDU){
		SNMPSequence varList = snmpPDU.getVarBindList();
		SNMPSequence varPair = new SNMPSequence();
		for(int i = 0; i < varList.size(); i++) {
			varPair = (SNMPSequence)varList.getSNMPObjectAt(i);
			try {
				SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(i)).getSNMPObjectAt(0);
				String newOid = incrementOIDs(oid.toString());
				//no OID follows the last one of the table: the answer is noSuchName
				if(newOid == null) return constructResponsePDU(snmpPDU.getRequestID(), varList, 2);
				((SNMPObjectIdentifier)varPair.getSNMPObjectAt(0)).setValue(newOid);
			}catch (SNMPBadValueException e) {
				System.out.println(e.toString());
			}
		}
		return snmpPDU;
	}
	
	private String incrementOIDs(String oid){
		SortedMap m =  this.cmdMap.tailMap( oid + "\0" );
		if(m.isEmpty()) return null;
		String newOid = (String)m.firstKey();
		return newOid;
	}	

	/**
	 * This method handles an SNMP GET request and returns an appropriate
	 * response PDU.
	 * 
	 * All necessary processed done during this request is done in this
	 * method and its subroutines.  Returns an SNMPPDU response message.
	 */
	public SNMPPDU handleGetRequest(SNMPSession session, SNMPPDU thePDU) {
		String managedIP = session.getManagedIP();
		int counter;

		SNMPSequence varList = thePDU.getVarBindList();
		// Could loop over variable bindings list, but so far only seen case of single oid.
		int requestID = thePDU.getRequestID();
        if (varList.size() != 1) return constructResponsePDU(requestID, varList, 5); 
		SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(0);
                String entryOid = oid.toString();

		TranslationTableEntry entry = (TranslationTableEntry)this.cmdMap.get(oid.toString());

		//handle table requests
		if (entry == null)
		{
			counter = entryOid.length() - 3;
			for (int i = entryOid.length() - 3; i > 0; i--) 
			{
				if (entryOid.charAt(i) == '.') break;
				counter = i;
			}
			//form attribute entry in the table hashmap
			entryOid = entryOid.substring(0, counter) + "1" + entryOid.substring((entryOid.length() - 2), entryOid.length());	
			entry = (TranslationTableEntry)this.cmdMap.get(entryOid);
		}

                if(entry == null) {
                        try {
				System.out.println("MAKING AN ERROR PDU");
                                return new SNMPPDU((byte)0xA2, thePDU.getRequestID(), 2, thePDU.getErrorIndex(), thePDU.getVarBindList());
                        }
                        catch (SNMPBadValueException e) {
                                return packMsgIntoPDU(thePDU, "Error: Failed to handle invalid OID");
                        }
		}

		
		String cmd = entry.getCommand().trim();
		String valueType = entry.getType().trim();
		String attribute = entry.getAttributeList().trim();
		SNMPSequence responseVarList = new SNMPSequence();
		if(cmd.equals("NO_XML_API_DEFINED")) {
			try {
				SNMPObject itemValue = convert2SNMPObject(valueType, entry.getProfileValue());
				SNMPVariablePair thePair = new SNMPVariablePair(oid, itemValue);
				responseVarList = new SNMPSequence();
				responseVarList.addSNMPObject(thePair);
			} catch(Exception e) { 
				System.err.println("error caught in handleGetRequest ...");
				System.exit(1);
			}
			// Constructing the response PDU and returning it.
			return constructResponsePDU(requestID, responseVarList, 0);
		}
		//Forming an appropriate XML message
		String xmlToSend;
		//check here to see if it is device specific and then call formCommand4Get
		if (deviceSpecific(attribute))
		  xmlToSend = cmdProc.formCommand4Get(cmd, managedIP);
		else
		  xmlToSend = cmdProc.formCommand4Get(cmd);
	
		//Constructing and sending a corresponding XML message to POMES server and getting the response.
		POMESClient theClient = session.getPOMESClient();
		theClient.sendCommand(xmlToSend);
		String response = theClient.receiveResponse();
		session.releasePOMESClient();
		//Parsing the XML Result from POMES.  Since this is a get request, promest should
		//return an XML result of string type, which has a value field, which has the 
		//information needed to send back to the Manager (i.e. IP address, email, etc.).
		xmlParser.XMLparse(response);

		if(xmlParser.getSuccess()) {
			String value = xmlParser.getValue();
			SNMPObject snmpValue = convert2SNMPObject(valueType, value);
			responseVarList = constructVarList(oid, snmpValue);
			//Constructing the response PDU and returning it.
			return constructResponsePDU(requestID, responseVarList, 0);
		}
		else	return constructResponsePDU(requestID, varList, 5);
	}

	/**
	 * This method handles an SNMP SET PDU and returns an appropriate
	 *  response PDU.
	 *
	 * All necessary processed done during this request is done in this
	 * method and its subroutines.  Returns an SNMPPDU response message.
	 *
         * Currently, it is assumed that device Object is the only attribute processed by a
         * POMES set command.
	 */
	public SNMPPDU handleSetRequest(SNMPSession session, SNMPPDU thePDU) {
		//Get the associated POMES client for this session for communication
		POMESClient theClient = session.getPOMESClient();
		String managedIP = session.getManagedIP();
		SNMPSequence varList = thePDU.getVarBindList();
		int requestID = thePDU.getRequestID();	

		if (varList.size() == 1) {
            SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(0);
            SNMPObject value = ((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(1);
			
            //Grabbing the correct translation table entry which corresponds to this OID
            //and grabbing the correct elements from it.
            TranslationTableEntry entry = (TranslationTableEntry)this.cmdMap.get(oid.toString());
            if (entry == null) {
				session.releasePOMESClient();
				return constructResponsePDU(requestID, varList, 5);
            }
            String cmd = entry.getCommand().trim();
            String attribute = entry.getAttributeList().trim();
			String xmlToSend;
		
			//check here to see if it is device specific and then call XML Processor
			//Forming the set command
			if (deviceSpecific(attribute)) {
				attribute = attribute.substring(10, attribute.length());
				xmlToSend = cmdProc.formCommand4Set(cmd, managedIP, attribute, value.toString());
			}
			else xmlToSend = cmdProc.formCommand4Set(cmd, attribute, value.toString());

			//Constructing and sending a corresponding XML message to POMES server and getting the response.
			try {
				theClient.sendCommand(xmlToSend);
				String response = theClient.receiveResponse();
				session.releasePOMESClient();

				//Parsing the response tells whether the set succeeded.
				xmlParser.XMLparse(response);

			}
			catch(Exception e) { 
				session.releasePOMESClient();
				System.out.println("Error: An I/O failure to POMES has occured: " + e.toString());
				return constructResponsePDU(requestID, varList, 5);
			}

			if(xmlParser.getSuccess()){
				return constructResponsePDU(requestID, constructVarList(oid, value), 0);
			}
			else return constructResponsePDU(requestID, varList, 5);
		} else {
			//varlist size is not 1
			int oidNum = varList.size();
			if (oidNum < 2) {
				session.releasePOMESClient();
				return constructResponsePDU(requestID, varList, 5);
			}
			String[] types = new String[oidNum];
			String[] commands = new String[oidNum];
			String[] attributes = new String[oidNum];
			SNMPObject[] values = new SNMPObject[oidNum];
			for(int i=0; i<oidNum; i++) {
				SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(i)).getSNMPObjectAt(0);
				values[i] = ((SNMPSequence)varList.getSNMPObjectAt(i)).getSNMPObjectAt(1);
				TranslationTableEntry entry = (TranslationTableEntry)this.cmdMap.get(oid.toString());
				if (entry == null) {
					session.releasePOMESClient();
					return constructResponsePDU(requestID, varList, 5);
				}
				types[i]  = entry.getType().trim();
				commands[i] = entry.getCommand().trim();
				attributes[i] = entry.getAttributeList().trim();
			}
			for(int i=1; i<oidNum; i++) {
				if( commands[i].equals(commands[0]) != true) {
					session.releasePOMESClient();
					return constructResponsePDU(requestID, varList, 5);
				}
			}

			String tag =  attributes[0].substring(0, (attributes[0].indexOf('.')+1) );
			String objString = "<" + tag + " ";
			boolean isDelete = false;
			if (attributes[1]=="0.0.0.0" || attributes[1]=="") 
				isDelete=true;

			for(int i=0; i<oidNum; i++) {
				objString += attributes[i] + "=\"" + values[i].toString() + "\" ";
			}	
			objString += " " + " />";

			String xmlToSend = cmdProc.formSetCommand(commands[0], managedIP, objString);
			System.out.println("FRM MSGR, ABOUT TO SEND: " + xmlToSend);

			//Constructing and sending a corresponding XML message to POMES server and getting the response.
			theClient.sendCommand(xmlToSend);
			String response = theClient.receiveResponse();
			session.releasePOMESClient();
			xmlParser.XMLparse(response);

			if(xmlParser.getSuccess()){
				return constructResponsePDU(requestID, varList, 0);
			}
			else return constructResponsePDU(requestID, varList, 5);

		}//end else

	}

	public Vector handleTableRequest(SNMPSession session, SNMPPDU thePDU)
	{
		POMESClient theClient = session.getPOMESClient();
		String managedIP = session.getManagedIP();
		SNMPSequence varList = thePDU.getVarBindList();
		int requestID = thePDU.getRequestID();
        	if (varList.size() != 1) {
			session.releasePOMESClient();
			SNMPPDU errorPdu = constructResponsePDU(requestID, varList, 5);
			Vector t = new Vector();
			t.add(errorPdu);
			return t;
		}

		SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(0);
		String entryOid = oid.toString();
		String tryOid = entryOid;

		tryOid = tryOid.substring(0, tryOid.lastIndexOf("."));
		tryOid = tryOid.substring(0, tryOid.lastIndexOf("."));
		if (isTableRequest(tryOid)) entryOid = tryOid;

		TranslationTableEntry entry = (TranslationTableEntry)this.cmdMap.get(entryOid);
                if (entry == null)
                {
                        int counter = entryOid.length() - 3;
                        for (int i = entryOid.length() - 3; i > 0; i--)
                        {
                                if (entryOid.charAt(i) == '.') break;
                                counter = i;
                        }
                        entryOid = entryOid.substring(0, counter) + "1" + entryOid.substring((entryOid.length() - 2), entryOid.length());
                        entry = (TranslationTableEntry)this.cmdMap.get(entryOid);
                }
		if(entry == null) {
			session.releasePOMESClient();
			return new Vector();
		}	
		String cmd = entry.getCommand().trim();
		SNMPSequence responseVarList = new SNMPSequence();

	        //Forming an appropriate XML message
	        String xmlToSend =  cmdProc.formCommand4Get(cmd, managedIP);

	        //Constructing and sending a corresponding XML message to POMES server and getting the response.
		theClient.sendCommand(xmlToSend);
		String response = theClient.receiveResponse();
		session.releasePOMESClient();
		//Parsing the XML Result from POMES.  Since this is a get request, promest should
        	//return an XML result of string type, which has a value field, which has the
        	//information needed to send back to the Manager (i.e. IP address, email, etc.).
	        xmlParser.XMLparse(response);
		Vector tables = xmlParser.getTable();

		Vector PDUs = new Vector();
		String columnType = null;
		String shortOID=entryOid;
		SNMPObjectIdentifier updatedOid;

		if (tables.size() < 1)
		{
			//No rows: answer each of the three columns of row 1 with "(none)".
			for (int q =0; q<3; q++)
			{
				entry = (TranslationTableEntry)this.cmdMap.get(shortOID + ".1" + "." + Integer.toString(q+1));
				columnType = entry.getType();
				String newOid = shortOID + ".1." + Integer.toString(q+1);
				updatedOid = null;
				try {
					updatedOid = new SNMPObjectIdentifier(newOid);
				}
				catch(Exception e) {
                                System.out.println("here's a problem: " + e.toString());
				}
				SNMPObject snmpValue = convert2SNMPObject(columnType, "(none)");
				responseVarList = constructVarList(updatedOid, snmpValue);
                        	PDUs.add(constructResponsePDU(requestID, responseVarList, 0));
			}
			return PDUs;
		}
		for (int k = 0; k < tables.size(); k++ )
		{
			for (int j = 0; j < ((Vector)(tables.elementAt(k))).size(); j++ )
			{
				entry = (TranslationTableEntry)this.cmdMap.get(shortOID + ".1" + "." + Integer.toString(j+1));
				columnType = entry.getType();
				
				String newOid = shortOID + "." + Integer.toString(k+1) + "." + Integer.toString(j+1);
				updatedOid = null;
				try {
					updatedOid = new SNMPObjectIdentifier(newOid);
				}
				catch(Exception e) {
					System.out.println("here's a problem: " + e.toString());
				}
				String value = (String) ((Vector)(tables.elementAt(k))).elementAt(j);
				SNMPObject snmpValue = convert2SNMPObject(columnType, value);
				responseVarList = constructVarList(updatedOid, snmpValue);
				PDUs.add(constructResponsePDU(requestID, responseVarList, 0));
			}
		}
		return PDUs;
	}

	public SNMPObject convert2SNMPObject(String valueTypeString, String value) {
		if(valueTypeString.equals("STRING"))		valueTypeString = "snmp.SNMPOctetString";
		else if(valueTypeString.equals("INTEGER"))	valueTypeString = "snmp.SNMPInteger";
		else if(valueTypeString.equals("IPADDRESS"))	valueTypeString = "snmp.SNMPIPAddress";
		else if(valueTypeString.equals("TABLE"))	valueTypeString = "snmp.SNMPOctetString";
		else if(valueTypeString.equals("HEX")) {
			value = convertHex2Binary(value);
			valueTypeString = "snmp.SNMPInteger";
		}else valueTypeString = "snmp.SNMPUnknownObject";
				
		SNMPObject itemValue = null;
		try {
			Class valueClass = Class.forName(valueTypeString);
			itemValue = (SNMPObject)valueClass.newInstance();
			itemValue.setValue(value);
		} catch(Exception e) {
			System.out.println("Error: Failed to form valid value type");
		}
		
		return itemValue;	
	}
	
	//helper method to see if entry is a device-specific entry or not
	boolean deviceSpecific(String attributeList) {
	  if (attributeList.length() >= 9)
	    return attributeList.substring(0, 9).equals("device_ip");
	  else
	    return false;
	}
	
	/**
	 * This method builds a GetResponse PDU with the given request id and
	 * variable list.  Error status is the given error; error index is 0.
	 */
	public SNMPPDU constructResponsePDU(int requestID, SNMPSequence responseVarList, int errorStatus) {
		int errorIndex = 0;
		SNMPPDU responsePDU = null;

		try {
			responsePDU = new SNMPPDU( (byte)0xA2, requestID, errorStatus, errorIndex, responseVarList);
		} catch(Exception e) {
			System.err.println();
			e.printStackTrace();
			System.exit(1);
		}
		return responsePDU;
	}

	/**
	 * This method takes an SNMPPDU and a message as input, and returns
	 * an SNMPPDU response message that carries the message as the value
	 * of each requested OID.
	 */
	public SNMPPDU packMsgIntoPDU(SNMPPDU snmpPDU, String message) {
		//Constructing response PDU
		try
		{
			SNMPOctetString messageValue = new SNMPOctetString(message);
			int errorStatus = 0;
			int errorIndex = 0;
			SNMPSequence varList = snmpPDU.getVarBindList();
			SNMPSequence responseVarList = new SNMPSequence();
			for(int i=0; i<varList.size(); i++) {	
				SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(i)).getSNMPObjectAt(0);
				SNMPVariablePair nextPair = new SNMPVariablePair(oid, messageValue);		
				responseVarList.addSNMPObject(nextPair);
			}
			int requestID = snmpPDU.getRequestID();
			SNMPPDU responsePDU = new SNMPPDU((byte)0xA2, requestID, errorStatus, errorIndex, responseVarList);
			return responsePDU;
		} catch(Exception e){
			return null;
		}
	}

	//Wraps a single variable binding in a sequence
	SNMPSequence constructVarList(SNMPObjectIdentifier oid, SNMPObject value) {
		SNMPSequence varList = new SNMPSequence();
		try {
			SNMPVariablePair thePair = new SNMPVariablePair(oid, value);
			varList.addSNMPObject(thePair);
		} catch(Exception e) {
			System.err.println("Error: Encoutered a problem while contstructing a var list.");
		}
		return varList;
	}
  
	public SNMPPDU handleTableSetRequest(SNMPSession session, SNMPPDU thePDU)
	{
		POMESClient theClient = session.getPOMESClient();
		String managedIP = session.getManagedIP();
		SNMPSequence varList = thePDU.getVarBindList();
		int requestID = thePDU.getRequestID();
        	if (varList.size() != 1) {
			session.releasePOMESClient();
			return constructResponsePDU(requestID, varList, 0);
		}

		SNMPObjectIdentifier oid = (SNMPObjectIdentifier)((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(0);
		String entryOid = oid.toString();
		String tryOid = entryOid;

		tryOid = tryOid.substring(0, tryOid.lastIndexOf("."));
		tryOid = tryOid.substring(0, tryOid.lastIndexOf("."));
		if (isTableRequest(tryOid)) entryOid = tryOid;

		TranslationTableEntry entry = (TranslationTableEntry)this.cmdMap.get(entryOid);
                if (entry == null)
                {
                        int counter = entryOid.length() - 3;
                        for (int i = entryOid.length() - 3; i > 0; i--)
                        {
                                if (entryOid.charAt(i) == '.') break;
                                counter = i;
                        }
                        entryOid = entryOid.substring(0, counter) + "1" + entryOid.substring((entryOid.length() - 2), entryOid.length());
                        entry = (TranslationTableEntry)this.cmdMap.get(entryOid);
                }

		if(entry == null) {
			session.releasePOMESClient();
                  return constructResponsePDU(requestID, varList, 5);
		}	
		String cmd = entry.getCommand().trim();

	        //Forming an appropriate XML message
	        String xmlToSend =  cmdProc.formCommand4Get(cmd, managedIP);

	        //Constructing and sending a corresponding XML message to POMES server and getting the response.
		theClient.sendCommand(xmlToSend);
		String response = theClient.receiveResponse();
		//Parsing the XML Result from POMES.  Since this is a get request, promest should
        	//return an XML result of string type, which has a value field, which has the
        	//information needed to send back to the Manager (i.e. IP address, email, etc.).
	        xmlParser.XMLparse(response);
		Vector tables = xmlParser.getTable();
			
		int column = -1;
		int row = -1;
		String columnIndex  = oid.toString().substring(oid.toString().lastIndexOf(".") + 1, oid.toString().length());
		String rowOid = oid.toString().substring(0, oid.toString().lastIndexOf(".")); 
		String rowIndex = rowOid.substring(rowOid.lastIndexOf(".")+1, rowOid.length());
		column = Integer.parseInt(columnIndex);
		row = Integer.parseInt(rowIndex) - 1;	// the row, as its index in tables

		if (column < 1 || column > 3 || row < 0 || row >= tables.size() || ((Vector)tables.elementAt(row)).size() < 3)
		{
			session.releasePOMESClient();
			return constructResponsePDU(requestID, varList, 5);
		}

		String ent = "-1";
		String email = "-1";
		String mask = "-1";
		if (column == 1)
		{
	                ent = ((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(1).toString();

			email = (String)((Vector)tables.elementAt(row)).elementAt(1);
			mask = (String)((Vector)tables.elementAt(row)).elementAt(2);

		}
		else if (column == 2)
		{
			//HANDLE SINGLE SETS OF THE EMAIL
			ent = (String)((Vector)tables.elementAt(row)).elementAt(0);

                        email = ((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(1).toString();
                        mask = (String)((Vector)tables.elementAt(row)).elementAt(2);
		}
		else if (column == 3)
		{
			//HANDLE SINGLE SETS OF THE MASK
			ent = (String)((Vector)tables.elementAt(row)).elementAt(0); 

			email = (String)((Vector)tables.elementAt(row)).elementAt(1);
                        mask = ((SNMPSequence)varList.getSNMPObjectAt(0)).getSNMPObjectAt(1).toString();
		}

		if (entry.getCommand().substring(8, entry.getCommand().length()).equals("SNMPTrapInformation"))
	                xmlToSend = cmdProc.formCmd4SetSNMPAlertEntry(managedIP, ent, email, mask);
		if (entry.getCommand().substring(8, entry.getCommand().length()).equals("SMTPAlertInformation"))
			xmlToSend = cmdProc.formCmd4SetSNMPAlertEntry(managedIP, ent, email, mask);			

		theClient.sendCommand(xmlToSend);
		response = theClient.receiveResponse();
	
		session.releasePOMESClient();
		//Parsing the response tells whether the set succeeded.
		xmlParser.XMLparse(response);
		if(xmlParser.getSuccess()){
			return constructResponsePDU(requestID, varList, 0);
		}
		else return constructResponsePDU(requestID, varList, 5);
	}
	
	private String convertHex2Binary(String hex) {
		String binary = "";
		for(int i = 0; i < 4 && i < hex.length(); i++) {
			switch(hex.charAt(i)) {
				case '0':
				binary += "0000";
				break;
				case '1':
				binary += "0001";
				break;
				case '2':
				binary += "0010";
				break;
				case '3':
				binary += "0011";
				break;
				case '4':
				binary += "0100";
				break;
				case '5':
				binary += "0101";
				break;
				case '6':
				binary += "0110";
				break;
				case '7':
				binary += "0111";
				break;
				case '8':
				binary += "1000";
				break;
				case '9':
				binary += "1001";
				break;
				case 'A':
				binary += "1010";
				break;
				case 'B':
				binary += "1011";
				break;
				case 'C':
				binary += "1100";
				break;
				case 'D':
				binary += "1101";
				break;
				case 'E':
				binary += "1110";
				break;
				case 'F':
				binary += "1111";
				break;
				default:
				break;
			}
		}
		return binary;
	}

}  // end class SNMPMessageHandler definition
