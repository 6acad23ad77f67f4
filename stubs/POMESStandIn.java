// Stand-in for the POMES management server, which is not to be had here: it speaks the
// POMES XML API that the proxy uses over TCP and keeps its state in memory, per device_ip.
//   java -cp target/classes POMESStandIn [port]      (port 9898 by default)

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class POMESStandIn extends Thread
{
    // values set by command, under device_ip + "/" + command
    private static HashMap values = new HashMap();
    // tables of rows, under device_ip + "/" + table name
    private static HashMap tables = new HashMap();

    private Socket socket;

    public POMESStandIn(Socket socket)
    {
        this.socket = socket;
    }

    public static void main(String[] args) throws Exception
    {
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 9898);
        System.out.println("POMES stand-in listening on port " + server.getLocalPort());
        while(true)
            new POMESStandIn(server.accept()).start();
    }

    public void run()
    {
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            out.println("<POM-API><banner>POMES stand-in</banner></POM-API>");
            String line;
            String message = "";
            while((line = in.readLine()) != null)
            {
                message += line + "\n";
                if(line.indexOf("</POM-API>") != -1)
                {
                    out.println("<POM-API>" + answer(message) + "</POM-API>");
                    message = "";
                }
            }
            socket.close();
        }
        catch(Exception e)
        {
            System.out.println("POMES stand-in: " + e);
        }
    }

    // carries out one command and gives the result element
    static String answer(String message)
    {
        final Vector request = new Vector(); // verb, command, device, attribute values in order
        try
        {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(message)), new DefaultHandler()
            {
                public void startElement(String uri, String local, String name, Attributes attributes)
                {
                    if(name.equals("get") || name.equals("set"))
                    {
                        request.add(name);
                        request.add(attributes.getValue("command"));
                        request.add(attributes.getValue("device_ip") == null ? "" : attributes.getValue("device_ip"));
                    }
                    else if(request.size() >= 3)
                        for(int i = 0; i < attributes.getLength(); i++)
                            request.add(attributes.getValue(i));
                }
            });
        }
        catch(Exception e)
        {
            return failure("not well-formed: " + e.getMessage());
        }
        if(request.size() < 3 || request.elementAt(1) == null)
            return failure("no command");
        String command = (String)request.elementAt(1);
        String key = request.elementAt(2) + "/";
        synchronized(values)
        {
            if(request.elementAt(0).equals("get"))
            {
                if(command.startsWith("GET_ALL_"))
                    return table((Vector)tables.get(key + command.substring(8)));
                if(!values.containsKey(key + command))
                    return failure("nothing set for " + command);
                return "<result success=\"true\"><value>" + escape((String)values.get(key + command)) + "</value></result>";
            }
            Vector cells = new Vector(request.subList(3, request.size()));
            if(command.startsWith("SET_ONE_") && cells.size() > 0)
            {
                Vector rows = (Vector)tables.get(key + command.substring(8));
                if(rows == null)
                    tables.put(key + command.substring(8), rows = new Vector());
                int i = 0;
                while(i < rows.size() && !((Vector)rows.elementAt(i)).elementAt(0).equals(cells.elementAt(0)))
                    i++;
                if(i < rows.size())
                    rows.set(i, cells);
                else
                    rows.add(cells);
            }
            else if(cells.size() > 0)
                values.put(key + command, cells.elementAt(0));
            else
                return failure("nothing to set");
        }
        return "<result success=\"true\"/>";
    }

    static String table(Vector rows)
    {
        String temp = "<result success=\"true\"><table>";
        for(int i = 0; rows != null && i < rows.size(); i++)
        {
            temp += "<row>";
            Vector row = (Vector)rows.elementAt(i);
            for(int j = 0; j < row.size(); j++)
                temp += "<cell>" + escape((String)row.elementAt(j)) + "</cell>";
            temp += "</row>";
        }
        return temp + "</table></result>";
    }

    static String failure(String reason)
    {
        return "<result success=\"false\"><reason>" + escape(reason) + "</reason></result>";
    }

    static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
