package dataservices;

import draratra.POMESClient;

import java.net.InetAddress;
import java.util.Vector;

/**
 * Per-manager state: queued requests and responses, one shared POMESClient, and an idle countdown.
 */
public class SNMPSession implements SNMPProxyConstants
{
    // the IP of the manager thats managed by that session
    private InetAddress ip;
    
    // the port from which the management communication will take place from the manager to the
    // managed entity
    private int port;

    // the other managed IP if a set request is made with a managed IP
    private String managedIP=MANAGED_IP;
    
    // the driver for pomes sessions
    private POMESClient pomesClient;
    
    // buffer containing requests
    public Vector requestBuffer;
    
    // buffer containing responses
    public Vector responseBuffer;
    
    private boolean pomesAvailable;

    // the session expires after the configured session timeout if not used
    private int TTL;

    // config
    private SNMPProxyConfig config;
    
    public SNMPSession(SNMPProxyConfig cfg, InetAddress address)
    {
        ip = address;
        config=cfg;
	requestBuffer=new Vector();
	responseBuffer=new Vector();
        pomesClient=new POMESClient(config);
        pomesAvailable=true;
        resetTTL();
    }
    
    /**
     * Returns the IP of the managing entity
     */
    public InetAddress getIP()
    {
	return ip;
    }
    
    /**
     * Returns the port of the managing entity
     */
    public int getPort()
    {
	return port;
    }
    
    /**
     * Sets the IP of the managed entity
     */
    public void setManagedIP(String ip)
    {
	managedIP = ip;
    }
    
    /**
     * Returns the IP of the managed entity of the managing entity
     */
    public String getManagedIP()
    {
	return managedIP;
    }
    
    /**
     * sets the POMESClient
     */
    public void setPOMESClient(POMESClient client)
    {
	pomesClient=client;
    }
    
    /**
     * Returns the current POMESClient with the open session
     * if the session was closed for some reason it will reopen it automatically
     */
    public synchronized POMESClient getPOMESClient()
    {
        // Any access counts as activity and restarts the idle countdown.
        resetTTL();
        
        // Only one caller holds the client at a time. Others wait here until releasePOMESClient
        // runs. Interrupts are swallowed and waiting continues.
        while(!pomesAvailable)
        {
            try{wait();}
            catch(InterruptedException e){}
        }
        
       // The POMES session is reopened on demand if the client reports it closed.
       if(!pomesClient.POMESSessionOpen())
        {
            pomesClient.openPOMESSession();	
        }
       
       // Every call must be paired with releasePOMESClient. Otherwise later callers block forever,
       // and tick stops counting this session down.
       pomesAvailable=false;
       notifyAll();
        
      return pomesClient;
    }
    
    /**
     * releases the current POMESClient
     */
    public synchronized void releasePOMESClient()
    {
        pomesAvailable=true;
        notifyAll();
    }
    
    /**
     * Pushes a response sent from the POMESClient onto the response
     * stack to be sent back to the manager
     *
     * @param response - the response to be sent back to the manager
     */
    public void queSNMPResponse(SNMPMessageInfo response)
    {
        // Vector methods are synchronized, so concurrent adds do not corrupt the buffer.
        responseBuffer.add(response);
    }
    
    /**
     * places the SNMPMessageInfo object onto the queue
     */
    public void queSNMPRequest(SNMPMessageInfo request)
    {
        requestBuffer.add(request);
    }
    
    /**
     * returns true if there is a request in the queue which has the same
     * OIDS as the oids passed in. 
     *
     * This is used for busy thread blocking, so the request doesnt have
     * to be removed from the list until a response is returned by the 
     * ProtocolHandler.
     */
    public boolean containsSNMPRequest(Vector oids)
    {	
	resetTTL();
	
	for (int i = 0 ; i < requestBuffer.size(); i++)
        {
	    SNMPMessageInfo curResponse = (SNMPMessageInfo) requestBuffer.elementAt(i);
            
	    // Vector.equals compares elements in order, so the same OIDs in a different order do not
	    // match.
	    if(curResponse.getOIDs().equals(oids))
	    {
		return true;		
	    }
	}         
	
	return false;
    }
    
    /**
     * returns the request from the queue which has the same
     * OIDS as the oids passed in. Also removes it from the
     * list as not to block the thread or return the request
     * later.
     *
     * This is used for busy thread blocking, so the request doesnt have
     * to be removed from the list until a response is returned by the 
     * ProtocolHandler.
     */
    public SNMPMessageInfo dequeSNMPRequest(Vector oids)
    {	
	resetTTL();
	
	for (int i = 0; i < requestBuffer.size(); i++)
        {
	    SNMPMessageInfo curResponse = (SNMPMessageInfo) requestBuffer.elementAt(i);
            
	    if(curResponse.getOIDs().equals(oids))
	    {
                // Only the first match is removed. Duplicates stay queued.
                requestBuffer.removeElementAt(i);
		return curResponse;		
	    }
	}         
	
	return null;
    }
    
    // returns the response matching the oids, or null if there is none
    public SNMPMessageInfo dequeSNMPResponse(Vector oids)
    {
	resetTTL();
    
	for (int i = 0; i < responseBuffer.size(); i++)
        {
            SNMPMessageInfo curResponse = (SNMPMessageInfo) responseBuffer.elementAt(i);
	    
            // Matches on the printed form of the two vectors, so element order matters here too.
            if(curResponse.getOIDs().toString().equals(oids.toString()))
            {
                responseBuffer.removeElementAt(i);
		return curResponse;
            }
	}
	
        return null;
    }

    public synchronized void tick()
    {
        // The countdown pauses while a caller holds the POMES client.
        if(pomesAvailable)TTL-=1000;
    }
    
    public synchronized void resetTTL()
    {
        TTL=config.getSessionTimeout();
    }
    
    public boolean hasExpired()
    {
        // The session is expired once TTL reaches 0 or below.
        return TTL<=0;
    }
    
    public String toString()
    {
	String temp="";
	
	temp+="Session Open for "+ip;
	temp+=" on port "+port+"\n";
	temp+="managing IP: "+managedIP;
	
	return temp;
    }
}
