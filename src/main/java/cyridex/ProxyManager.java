package cyridex;

import draratra.UDPComManager;

import dataservices.Log;
import dataservices.SNMPProxyConfig;
import dataservices.SNMPSecurityManager;
import dataservices.SNMPSessionManager;

import java.net.DatagramPacket;

public class ProxyManager
{

	//udp communication manager
	UDPComManager udpComManager;
	//maintains security
	SNMPSecurityManager securityManager;
	//maintains log file
	Log proxyLog;
	//maintains SNMP sessions
	SNMPSessionManager sessionManager;
	//maintains configuration file
	SNMPProxyConfig config;

	public ProxyManager(SNMPProxyConfig config)
	{
		System.out.println("Starting SNMP Proxy...");
		//keep the loaded configuration
		this.config = config;
		//instantiate the UDPManager
		udpComManager = new UDPComManager(this);
		//create the SNMPSessionManager object
		sessionManager = new SNMPSessionManager(config);
		//create the log file object
		proxyLog=new Log(config.getLogFile());
		//create the security manager object
		securityManager = new SNMPSecurityManager(proxyLog);
		securityManager.setCommunityName(config.getCommunity());

	}

	public void start()
    {
        //start the UDP recieve listener
        udpComManager.listen(config.getListenPort());
    }

	public void recievedUDP(DatagramPacket udpPacket)
	{
		//create protocol handler to process packet
		ProtocolHandler p =
		new ProtocolHandler(udpPacket,sessionManager,securityManager,udpComManager,proxyLog, config);
		//run protocol handler to process packet
		p.start();
	}
}
