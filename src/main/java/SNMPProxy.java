import cyridex.ProxyManager;

import dataservices.SNMPProxyConfig;

public class SNMPProxy
{

    public static void main(String[] args)
    {
	 	//create the configuration database
		SNMPProxyConfig config = new SNMPProxyConfig();
		//load configuration file
		config.loadConfigFile();
		//load command line options, override config file options if set
		config.loadArguments(args);

        ProxyManager proxyManager = new ProxyManager(config);
    	proxyManager.start();

    }

 }
