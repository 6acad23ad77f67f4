/*
 * Sends a single datagram through its socket, then closes that socket whether or not the send
 * succeeds.
 */
package draratra;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UDPSender 
{

	DatagramSocket socket;

	public UDPSender(int port)
	{		
		try
		{
			socket = new DatagramSocket(port);		
		}
		catch(Exception e)
		{
			System.out.println("Error: could not create socket for: "+port);
		}
	}

	/**
	 * Takes ownership of the given socket, which send will close.
	 */
	public UDPSender(DatagramSocket sock)
	{	
	
		socket = sock;		
	}

	public void send(DatagramPacket udpPacket)
	{
		try
		{
			socket.send(udpPacket);
			socket.close();
		}
		catch(Exception e)
		{
			if(socket!=null) socket.close();
			System.out.println("Error: could not send UDP packet");
		}	

	}



}
