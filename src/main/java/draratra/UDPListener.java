/*
 * Receives UDP datagrams on the configured port in an endless loop and passes each to
 * UDPComManager; any socket failure ends the process.
 */
package draratra;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UDPListener extends Thread
{

	DatagramPacket udpPacket;
	DatagramSocket socket;
	DatagramSocket trapSocket;
	byte[] buf;
	int port;

	UDPComManager udpComManager;

	public UDPListener(int port, UDPComManager udpComManager)
	{

		try
		{		
			this.udpComManager = udpComManager;
			socket = new DatagramSocket(port);
			trapSocket = new DatagramSocket(162);
													
		}
		catch(Exception e)
		{
			System.exit(1);
		}
	}

    public void run() 
    {
		while(true)
		{
			try
			{				
				// A new buffer on each pass keeps a packet that was already handed off from being
				// overwritten by the next receive.
				buf = new byte[65000];
				udpPacket = new DatagramPacket(buf, 65000);
				socket.receive(udpPacket);
				udpComManager.recievedUDP(udpPacket);											
			} 		
			catch(Exception e)
			{
				System.exit(1);
			}
		}	
	}
}
