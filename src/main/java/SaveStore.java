/*
 * Keeps strings as records of a named record store: open comes first, then write appends one
 * record and readAll returns every readable record in id order. Failures are printed rather than
 * thrown; after a failed open, readAll gives an empty list.
 */
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

// an RMS record store of strings
public class SaveStore
{
    public void open(String name)
    {
        try
        {
            // True creates the store when it does not exist yet.
            store = RecordStore.openRecordStore(name, true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void write(String s)
    {
        try
        {
            // Bytes are in the platform's default encoding, which the String constructor in
            // readAll also uses.
            byte data[] = s.getBytes();
            store.addRecord(data, 0, data.length);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    // the records in the order written
    public Vector readAll()
    {
        Vector records = new Vector();
        try
        {
            // Ids run from 1 up to the next unused id; an id whose record is gone throws and is
            // skipped, so the list has no gaps.
            for(int id = 1; id < store.getNextRecordID(); id++)
            {
                try
                {
                    records.addElement(new String(store.getRecord(id)));
                }
                catch(Exception deleted) { }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return records;
    }

    public void close()
    {
        try
        {
            store.closeRecordStore();
        }
        catch(RecordStoreNotOpenException closed) { }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static void deleteStore(String name)
    {
        try
        {
            RecordStore.deleteRecordStore(name);
        }
        catch(Exception absent) { }
    }

    private RecordStore store;
}
