package cyridex;

import draratra.UDPComManager;

import dataservices.Log;
import dataservices.SNMPMessageHandler;
import dataservices.SNMPMessageInfo;
import dataservices.SNMPPacketProcessor;
import dataservices.SNMPProxyConfig;
import dataservices.SNMPProxyConstants;
import dataservices.SNMPSecurityManager;
import dataservices.SNMPSession;
import dataservices.SNMPSessionManager;
import dataservices.SNMPTimer;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Vector;

import snmp.SNMPBadValueException;
import snmp.SNMPMessage;
import snmp.SNMPPDU;
import snmp.SNMPSequence;

public class ProtocolHandler extends Thread implements SNMPProxyConstants
{
	DatagramPacket udpPacket;
	SNMPPacketProcessor snmpPacketProcessor;
	SNMPSecurityManager securityManager;
	Log proxyLog;
	SNMPSessionManager sessionManager;
	SNMPTimer timer;
	SNMPSession session;

	UDPComManager udpComManager;
	SNMPMessageHandler messageHandler;

	String managedIP;
	int SNMPTimeout;
	SNMPMessageInfo requestInfo;

	String community;

	InetAddress sourceIP;
	int sourcePort;



	public ProtocolHandler(DatagramPacket udpPacket, SNMPSessionManager sessionManager, SNMPSecurityManager securityManager, UDPComManager udpComManager, Log proxyLog, SNMPProxyConfig config)
	{
		this.securityManager = securityManager;
		this.sessionManager = sessionManager;
		this.udpPacket = udpPacket;
		this.proxyLog = proxyLog;

		managedIP = MANAGED_IP;

		this.udpComManager = udpComManager;

		timer = new SNMPTimer(config.getResponseTimeout(), this);

		community = securityManager.getCommunityName();

		//create SNMP message handler classs
		messageHandler=new SNMPMessageHandler(securityManager, proxyLog, config.getTranslationFile());
		//create SNMP packet processsor
		snmpPacketProcessor = new SNMPPacketProcessor();

	}

	public void run()
	{
		//Start timeout handler
		timer.start();

		//extract the SNMP message from udp
		requestInfo=snmpPacketProcessor.extractSNMP(udpPacket);
		//check that message exists
		if(requestInfo==null)
		{
			timer.stop();
			proxyLog.logEvent(PACKET_ERROR);
			return;
		}
		//to verify SNMP
		else if (securityManager.verifyCommunityName(requestInfo.getCommunity())==false)
		{
			timer.stop();
			proxyLog.logEvent(SECURITY_ERROR);
			proxyLog.logEvent("from ip: "+requestInfo.getIP()+"on port:"+requestInfo.getPort());
			return;
		}

		//find SNMP session for given IP
		session = sessionManager.findSNMPSession(requestInfo.getIP());
		if(session==null)
		{
			//open new session
			session=sessionManager.openSNMPSession(requestInfo.getIP());
		}

		SNMPMessageInfo snmpResponse=requestHandler(requestInfo);

		//handles response messages
		responseHandler(snmpResponse);
	}

	private SNMPMessageInfo requestHandler(SNMPMessageInfo requestInfo)
	{

		int snmpPDUType;
		SNMPPDU snmpPDU=null;
		SNMPMessageInfo snmpResponseInfo;
		//get type of current message
		snmpPDUType=requestInfo.getType();
		//get PDU
		try
		{
			snmpPDU=requestInfo.getMessage().getPDU();
		}
		catch(SNMPBadValueException e)
		{
			proxyLog.logEvent(e.toString());
		}
		if(snmpPDU==null)
		{
			return null;
		}

		switch(snmpPDUType)
		{
			case SNMPMessageInfo.ERROR:
				proxyLog.logEvent(TYPE_ERROR);
				break;
			case SNMPMessageInfo.GETNEXT:
				//increment the PDU
		 		snmpPDU=messageHandler.incrementOIDs(snmpPDU);
				//a response already when no OID follows the asked one
				if(snmpPDU.getPDUType() == (byte)0xA2)
				{
					break;
				}
		 	case SNMPMessageInfo.GET:
		 		//determine if the is a query for the managed IP
		 		if(messageHandler.isManagedIPRequest(snmpPDU))
				{
					snmpPDU=messageHandler.handleGetManagedIPRequest(session,snmpPDU);
					break;
				}

				snmpResponseInfo = quedResponseHandler(requestInfo);
				if(snmpResponseInfo != null)
				{
					return snmpResponseInfo;
				}

				//check if que has a re-transmit for current request
				snmpResponseInfo = quedRequestHandler(requestInfo);
				if(snmpResponseInfo != null)
				{
					return snmpResponseInfo;
				}

				//determine if the is a query for a table request
		 		if(messageHandler.isTableRequest(snmpPDU))
				{
					Vector v = messageHandler.handleTableRequest(session, snmpPDU);
					if(v != null)
					{
						//loop throu vector and que proxy responses
						for(int i = 0; i < v.size(); i++)
						{
							//create response info
							session.queSNMPResponse(new SNMPMessageInfo(requestInfo.getIP(),requestInfo.getPort(),new SNMPMessage(SNMP_V1, community, (SNMPPDU) v.elementAt(i))));
						}
					}


					snmpResponseInfo = quedResponseHandler(requestInfo);
					if(snmpResponseInfo != null)
					{
						return snmpResponseInfo;
					}
				}




				//que the current message
				session.queSNMPRequest(requestInfo);
				// send SNMPmessage to managed device
		 		snmpPDU=messageHandler.handleGetRequest(session,snmpPDU);
		 		break;
			case SNMPMessageInfo.SET:
				//if SNMP set query for managedIP
				if(messageHandler.isManagedIPRequest(snmpPDU))
				{
					snmpPDU=messageHandler.handleSetManagedIPRequest(session,snmpPDU);
					break;
				}
				//determine if the is a query for a table set request
		 		if(messageHandler.isTableRequest(snmpPDU))
				{
					snmpPDU = messageHandler.handleTableSetRequest(session, snmpPDU);

					break;
				}
		 		// send/receive SNMP message to/from managed device
		 		snmpPDU=messageHandler.handleSetRequest(session,snmpPDU);
		 		break;
		 	default:
				proxyLog.logEvent(UNKOWN_MESSAGE);
				break;
		}

		//repackage response into  SNMP message
		SNMPMessage responseMessage=new SNMPMessage(SNMP_V1,securityManager.getCommunityName(),snmpPDU);
		return new SNMPMessageInfo(requestInfo.getIP(),requestInfo.getPort(),responseMessage);
	}

	private SNMPMessageInfo quedResponseHandler(SNMPMessageInfo requestInfo)
	{

		SNMPMessageInfo quedResponseInfo;
		SNMPPDU snmpPDU;
		SNMPMessage responseMessage;
		InetAddress requestIP;
		int requestPort;
		int requestID;
		SNMPSequence varBindList;

		//check if response has arrived for current request
		quedResponseInfo = session.dequeSNMPResponse(requestInfo.getOIDs());
		if(quedResponseInfo != null )
		{

			try
			{

				requestIP = requestInfo.getIP();

				requestPort = requestInfo.getPort();

				requestID = requestInfo.getRequestID();

				//get the PDU
		 		varBindList = quedResponseInfo.getMessage().getPDU().getVarBindList();

				//repackage the PDU into a response
				snmpPDU = messageHandler.constructResponsePDU(requestID, varBindList, 0);

				//repackage response into  SNMP message
				responseMessage=new SNMPMessage(SNMP_V1,community,snmpPDU);

				requestInfo = new SNMPMessageInfo(requestIP,requestPort,responseMessage);

				//the message info
				return requestInfo;
		 	}
		 	catch(SNMPBadValueException e)
		 	{
		 		System.out.println(e.toString());
		 		proxyLog.logEvent(e.toString());

		 	}
		 }

		return null;
	}

	private SNMPMessageInfo quedRequestHandler(SNMPMessageInfo requestInfo)
	{
		SNMPPDU snmpPDU;
		SNMPMessage responseMessage;
		InetAddress requestIP;
		int requestPort;

		//check if current request is already queued
		if(session.containsSNMPRequest(requestInfo.getOIDs()) )
		{

			try
			{

				requestIP = requestInfo.getIP();

				requestPort = requestInfo.getPort();

				//pack the wait message into the request PDU
				snmpPDU = messageHandler.packMsgIntoPDU(requestInfo.getMessage().getPDU(), WAIT_MESSAGE);

				//repackage response into  SNMP message
				responseMessage=new SNMPMessage(SNMP_V1,community,snmpPDU);

				requestInfo = new SNMPMessageInfo(requestIP,requestPort,responseMessage);

				//the message info
				return requestInfo;
		 	}
		 	catch(SNMPBadValueException e)
		 	{
		 		System.out.println(e.toString());
		 		proxyLog.logEvent(e.toString());

		 	}
		 }

		return null;
	}

	private void responseHandler(SNMPMessageInfo responseInfo)
	{

		DatagramPacket snmpPacket;

		//if response is invalid
		//log failiure message
		if(responseInfo==null)
		{
			timer.stop();
			proxyLog.logEvent(RESPONSE_ERROR);
			return;
		}
		//if session has not expired
		if(timer.isExpired()!=true)
		{

			//stop the timeout timer
			timer.stop();

			//send snmpResponse to original requestor
			if(requestInfo!=null)
			{
				//create UDP packet from SNMP message
				snmpPacket=snmpPacketProcessor.createUDPResponse(responseInfo);
				//send UDP packet
				udpComManager.send(snmpPacket);



				session.dequeSNMPRequest(responseInfo.getOIDs());

			}
		}
		else
		{
			session.queSNMPResponse(responseInfo);
			//remove current request from que
			session.dequeSNMPRequest(responseInfo.getOIDs());
		}


	}

	public void timeoutHandler()
	{
		//timeout handler
		SNMPPDU snmpPDU;
		int snmpPDUType;
		DatagramPacket wait;
		//no request to answer
		if(requestInfo==null)
		{
			proxyLog.logEvent(RESPONSE_ERROR);
			return;
		}
		//get type of current message
		snmpPDUType=requestInfo.getType();

		switch(snmpPDUType)
		{
			case SNMPMessageInfo.GET:
				//transmit the "please wait" message
				wait=snmpPacketProcessor.createMessageReponse(requestInfo, WAIT_MESSAGE);
				udpComManager.send(wait);
				break;
			case SNMPMessageInfo.GETNEXT:
				SNMPMessage responseMessage;
		 		 try
		 		 {
					snmpPDU=requestInfo.getMessage().getPDU();
					//repackage response into  SNMP message
					responseMessage=new SNMPMessage(SNMP_V1,community,snmpPDU);
					requestInfo=new SNMPMessageInfo(requestInfo.getIP(),requestInfo.getPort(),responseMessage);
					wait=snmpPacketProcessor.createMessageReponse(requestInfo, WAIT_MESSAGE);
				}
				catch(SNMPBadValueException e)
				{
					//transmit failiure message
					wait=snmpPacketProcessor.createMessageReponse(requestInfo, RESPONSE_ERROR);
				}
				//transmit the "please wait" message
				udpComManager.send(wait);
				break;
			case SNMPMessageInfo.SET:
				//transmit the "please wait" message
				wait=snmpPacketProcessor.createMessageReponse(requestInfo, WAIT_MESSAGE);
				udpComManager.send(wait);
				break;
			default:
				break;

		}


	}
}
