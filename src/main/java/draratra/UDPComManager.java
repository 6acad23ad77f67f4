package draratra;

import cyridex.ProxyManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UDPComManager extends Thread
{

	//pointer to proxy manager
	ProxyManager proxyManager;

	//constructor
	public UDPComManager(ProxyManager proxyManager)
	{
		//store reference to the proxy manager
		this.proxyManager = proxyManager;
	}

	//start UDPListener
	public void listen(int port)
	{
		//instantiate UDPListener
		UDPListener udpListener = new UDPListener(port, this);
		//run the listener
		udpListener.start();
	}

	public synchronized void send(DatagramPacket udp)
	{
		DatagramSocket sock = null;
		//create udp socket
		try
		{
			sock = new DatagramSocket(165);
		}
		catch(Exception e)
		{
			System.out.println("Error: could not create socket for: 165");
			return;
		}


		//instantiate the udp sender
		UDPSender udpSender = new UDPSender(sock);
		//transmit packet
		udpSender.send(udp);


	}

	public void recievedUDP(DatagramPacket udpPacket)
	{
		proxyManager.recievedUDP(udpPacket);
	}




}
