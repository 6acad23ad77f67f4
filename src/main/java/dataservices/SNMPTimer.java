package dataservices;

import cyridex.ProtocolHandler;

/**
 * SNMPTimer
 *
 * Purpose:
 * A class that represents timer for requests going back and forth from the manager to 
 * the proxy in the SNMPSession         
 */
public class SNMPTimer implements Runnable
{
    // the thread running the timer
    private Thread timer;
    
    //timout of the timer
    private int interval;
    
    //has this time expired
    public boolean expired;
   
    // if we are currently waiting on a timeout
    public boolean sendWait;
    
    // wether or not the timer has been stopped
    private boolean stopped;
    
    // the protocol handler
    private ProtocolHandler protocolHandler;
    
    //interval is the amount of time to wait in mseconds before the time goes off
    public SNMPTimer(int interval,ProtocolHandler handler)
    {
        this.interval=interval;
        this.expired=false;
        protocolHandler=handler;
    }
    
    
    public boolean isExpired()
    {
        return expired;
    }
    
    //Start the timer
    public void start()
    {
        // Each start creates a fresh thread and clears stopped and expired, so the timer can be
        // started again after it fires.
        timer=new Thread(this);
        stopped=false;
        expired=false;
        timer.start();
    }
    
    //Stop the timer
    public void stop()
    {
        timer=null;
        stopped=true;
    }
    
    //The run method handles the timer
    public void run()
    {
        // Runs at most one cycle. stop() clears timer after the first sleep, so the loop exits.
        while(timer!=null)
        {
            // An interrupt ends the sleep early. The handler still fires unless the timer was
            // stopped.
            try{Thread.sleep(interval);}
            catch(InterruptedException e){}
            
            // a thread that a later start replaced leaves the timer to the new thread
            if(timer!=null && timer!=Thread.currentThread())
                return;
            // we will just ignore the timeout if its stopped
            if(!stopped)
            {
                protocolHandler.timeoutHandler();    
            }
            stop();
            expired=true;
        }
    }
}
