/*
 * Appends text lines to one log file. Construction deletes any existing file of that name and
 * creates an empty one, so earlier content is lost, and each logEvent call then adds one line.
 */
package dataservices;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Log
{
    // log file
    private BufferedWriter out;
    private File file;

    public Log(String fileName)
    {
        file = new File(fileName);
        createFile();
    }
    public synchronized void logEvent(String log)
    {
        try
        {
            // The file is reopened in append mode on each call and closed right after, so no
            // handle stays open between events; synchronized keeps calls on this instance from
            // interleaving.
            out = new BufferedWriter(new FileWriter(file.getPath(),true));
            out.write(log+"\n");
            out.close();
        }
        catch(IOException e)
        {
            System.out.println("Error writing the file "+e);
        }
    }

    private void createFile()
    {
        if(file.exists())
            file.delete();

        try
        {
            file.createNewFile();
        }
        catch(IOException e)
        {
            System.out.println("Error creating the file "+e);
        }
    }
}
