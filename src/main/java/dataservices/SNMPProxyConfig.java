package dataservices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class SNMPProxyConfig implements SNMPProxyConstants
{
    private String community = COMMUNITY; 		// the community name expected
    private String translationFile = TRANSLATION_FILE; 	// the translation file
    private String logFile = LOG_FILE; 			// the file to log to
    private String configFile = CONFIG_FILE; 		// the configuration file to use

    // POMES Specific Configurations
    private String pomesIP = POMES_IP; 			// pomes server IP
    private int pomesPort = POMES_PORT; 		// port pomes server is running on

    private int resposneTimeout = RESPONSE_TIMEOUT; 	// SNMP response timout to pomes
    private int listenPort = UDP_PORT; 			// UDP port to listen on
    
    // Security Configurations
    private String name = NAME; 			// the name of the user
    private String password = PASSWORD;                 // the password of the user
    private int sessionTimeout = SESSION_TIMEOUT; 	// session TTL
   
    private boolean isPresent(String file)
    {
        File config = new File(file);
        return config.exists();
    }
    
    public String getCommunity()
    {
        return community;
    }
    
    public String getTranslationFile()
    {
        return translationFile;
    }
    
    public String getLogFile()
    {
        return logFile;
    }
    
    public String getPomesIP()
    {
        return pomesIP;
    }
    
    public int getPomesPort()
    {
        return pomesPort;
    }
    
    public int getSessionTimeout()
    {
        return sessionTimeout;
    }
    
    public int getResponseTimeout()
    {
        return resposneTimeout;
    }
    
    public int getListenPort()
    {
        return listenPort;
    }
    
    public String getName()
    {
	return name;
    }
    
    public String getPassword()
    {
	return password;
    }
    
    // each argument key=value overrides that key, read as a line of the config file
    public boolean loadArguments(String[] args)
    {
	for(int i=0;i<args.length;i++)
	    loadLine(args[i]);
	
	return true;
    }
    
    public boolean loadConfigFile()
    {
        // Always reads proxy.cfg from the working directory. The configFile field is not
        // consulted.
        String file = "proxy.cfg";
    
        if(isPresent(file))
        {
	    try
	    {
		BufferedReader in = new BufferedReader(new FileReader(file));
		String line;
		    
		while((line = in.readLine()) != null)
		{
		    loadLine(line);
		}
		in.close();
	    }
	    catch(IOException e)
	    {
		System.out.println(e.toString());
	    }
	    // Returns true whenever the file exists, even if reading stopped part way.
	    return true;
	}
    
        else return false;
    }
    
    // reads one key=value line of the config file or the command line
    private void loadLine(String line)
    {
	    // A line must split into exactly two tokens on '='. Blank lines, "key=" lines and
	    // values that contain '=' are skipped.
	    StringTokenizer tokens=new StringTokenizer(line,"=");
    
	    if((!tokens.hasMoreTokens())||(tokens.countTokens()!=2))
		return;
	    else
	    {
		// Only the value is trimmed, not the key, so "community = x" matches no key.
		String temp=tokens.nextToken();
	
		// Keys are case sensitive and unknown keys are ignored. A later line overrides an
		// earlier one with the same key.
		if(temp.equals("community"))
		    community=tokens.nextToken().trim();
		else if(temp.equals("translationFile"))
		    translationFile=tokens.nextToken().trim();
		else if(temp.equals("logFile"))
		    logFile=tokens.nextToken().trim();
		else if(temp.equals("pomesIP"))
		    pomesIP=tokens.nextToken().trim();
		else if(temp.equals("listenPort"))
		    listenPort=Integer.parseInt(tokens.nextToken().trim());
		else if(temp.equals("pomesPort"))
		    pomesPort=Integer.parseInt(tokens.nextToken().trim());
		else if(temp.equals("sessionTimeout"))
		    sessionTimeout=Integer.parseInt(tokens.nextToken().trim());
		else if(temp.equals("responseTimeout"))
		    resposneTimeout=Integer.parseInt(tokens.nextToken().trim());
		else if(temp.equals("name"))
		    name=tokens.nextToken().trim();
		else if(temp.equals("password"))
		    password=tokens.nextToken().trim();
	    }	
    }
    
    public String toString()
    {
	// Fields are joined without separators. name, password and the response timeout are left out.
	String temp="";	

	temp+="community = "+community;
	temp+="translationFile = "+translationFile;
	temp+="logFile = "+logFile;
	temp+="pomesIP = "+pomesIP;
	temp+="pomesPort = "+pomesPort;
	temp+="sessionTimeout = "+sessionTimeout;
	temp+="listenPort = "+listenPort;
	
	return temp;
    }
}
