package draratra;

import dataservices.SNMPProxyConfig;
import dataservices.SNMPProxyConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;

public class POMESClient implements SNMPProxyConstants
{
	//default IP, port, login name and password of target POMES server
	private static String pomesIP		=	POMES_IP;
	private static int pomesPort	=	POMES_PORT;
	private static String name	=	"example_user";
	private static String password	=	"YOUR_PASSWORD";
	private Socket XMLSocket = null;
	private DataOutputStream out = null;
	private BufferedReader in = null;
	private boolean sessionOpen = false;

	//construct POMES client using proxy config data
	public POMESClient(SNMPProxyConfig config)
	{
		POMESClient.pomesIP		= config.getPomesIP();
        POMESClient.pomesPort	= config.getPomesPort();
		POMESClient.name	    = config.getName();
		POMESClient.password	= config.getPassword();
	}

	//set target POMES server IP and port
	public POMESClient(String ip, int port)
	{
		POMESClient.pomesIP  = ip;
		POMESClient.pomesPort = port;
	}

	//connect to POMES server
	//returns status 'true' if successful, otherwise 'false'
	public boolean openPOMESSession()
	{
		//create TCP socket for POMES XML connection
		try
		{
			XMLSocket = new Socket(pomesIP, pomesPort);
            out = new DataOutputStream(XMLSocket.getOutputStream());
            in = new BufferedReader(new InputStreamReader(XMLSocket.getInputStream()));
 		}
   		catch (UnknownHostException e)
   		{
           	System.err.println("Could not find host at "+pomesIP);
            return false;
    	}
    	catch (IOException e)
    	{
            System.err.println("Couldn't get I/O for connection to: "+pomesIP+" on port "+pomesPort);
            return false;
    	}

		//receive POMES banner and handshake response
		receiveResponse();
		sessionOpen = true;
		return true;
	}

	//send a command to POMES server
	public void sendCommand(String data)
	{
		try
		{
                out.writeBytes(data);
				 // displays what the client writes to the socket
                System.out.println("CLIENT SENT: "+data);
 		}
		catch (Exception e)
		{
			System.out.println("IOException: "+e);
			//the connection is lost: the next getPOMESClient opens another
			sessionOpen = false;
		}
	}

	//receive data sent by the POMES XML gateway
	//Return recievd data as a string
	public String receiveResponse()
	{
		String line="";
		String temp = "";

		try
		{
        	while ((line = in.readLine()) != null)
        	{
			   temp += line+"\n";
			   if (line.indexOf("</POM-API>") != -1)
			   		return temp;
          	}
			  in.skip(1);
			  temp += "\n";

 		}
		catch (Exception e)
		{
			System.out.println("IOException: "+e);

		}
		//no whole answer: the connection is lost, and the next getPOMESClient opens another
		sessionOpen = false;
		System.out.println("CLIENT RECEIVED: "+temp);
		return temp;
	}

	//disconnect from POMES XML server and close TCP socket
	public void closePOMESSession()
	{
		try
		{
			sessionOpen = false;
            out.close();
            in.close();
            XMLSocket.close();
 		}
		catch (IOException e)
		{
			System.out.println("IOException: "+e);

		}
	}

	//Get POMES session status
	//Return 'true' if POMES session is open, else 'false'
	public boolean POMESSessionOpen()
	{
		return sessionOpen;
	}

}
