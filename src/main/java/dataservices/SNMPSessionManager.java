package dataservices;

import java.net.InetAddress;
import java.util.Vector;

public class SNMPSessionManager extends Thread
{
    // open sessions list
    Vector openSessions;
    
    private boolean debug=false;
    
    // config
    SNMPProxyConfig config;
    
    public SNMPSessionManager(SNMPProxyConfig cfg)
    {
        openSessions = new Vector();
        config=cfg;
        // The thread starts inside the constructor, so ticking begins before the constructor
        // returns.
        start();
    }
    
    public void run()
    {
	while(true)
        {
                tick();
                // Sleep drift makes TTLs run down slightly slower than wall-clock time.
                try{sleep(1000);}
                catch(Exception e){System.out.println();}
        }
    }    
    
    public SNMPSession openSNMPSession(InetAddress ip)
    {
        // A new session is always added, even if one already exists for this IP.
        SNMPSession s = new SNMPSession(config,ip);
        openSessions.add(s);
        return s;
    }
    
    // removes the sessions matching the given manager IP and port
    public synchronized void closeSNMPSession(InetAddress ip,int port)
    {
        for(int i=0;i<openSessions.size();i++)
	{
	    SNMPSession curSession = (SNMPSession)openSessions.elementAt(i);
            
	    if(curSession.getIP().equals(ip) && curSession.getPort()==port)
            {
		openSessions.remove(curSession); 
		i--;
            }
	}
    }
    
    /**
     * Returns the first session whose IP equals ip. Port is not considered. Returns null when none
     * matches.
     */
    public synchronized SNMPSession findSNMPSession(InetAddress ip)
    {	
	// find the SNMPSession that matches the input manager
	SNMPSession curSession=null;
	int i=0;
	while(i<openSessions.size())
	{
	    curSession = (SNMPSession)openSessions.elementAt(i);
	    if(curSession.getIP().equals(ip)){return curSession;}
            i++;
	}
	return null;
    }
    
    /**
     * Update all the TTL for each of the sessions
     */
    private synchronized void tick()
    {
        //Go Through All of the Open Sessions
	for(int i=0;i<openSessions.size();i++)
	{
	    //Update the TTL of the Current Session
            SNMPSession curSession = (SNMPSession)openSessions.elementAt(i);
            
            //Subtract a single second
            curSession.tick();
        
            // If the session has expired remove it
            if(curSession.hasExpired())
            {
                openSessions.remove(curSession);
                i--;
            }
	}
    }
    
    
    public String toString()
    {
	String temp="";
	
	for(int i=0;i<openSessions.size();i++)
        {	
            temp+=openSessions.elementAt(i).toString();
        }
	
	return temp;
    }
}
