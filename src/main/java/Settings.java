import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

// The level, the sound and the unlocked tunes, kept in one record from one start to the next.
class Settings
{
    private RecordStore store;

    // Byte 0 the level, byte 1 the sound, then a byte per tune 1..4 with a bit per unlocked level.
    private byte data[] = {
        0, 1, 0, 0, 0, 0
    };

    public Settings() throws RecordStoreException
    {
        store = RecordStore.openRecordStore("settings", true);
        if(store.getNumRecords() > 0)
            data = store.getRecord(1);
        else
            store.addRecord(data, 0, data.length);
    }

    public final int readDifficulty()
    {
        return data[0];
    }

    public final void writeDifficulty(int difficulty)
    {
        data[0] = (byte)difficulty;
    }

    public final boolean readMusic()
    {
        return data[1] != 0;
    }

    public final void writeMusic(boolean on)
    {
        data[1] = (byte)(on ? 1 : 0);
    }

    public final boolean isUnlocked(int tune, int difficulty)
    {
        return (data[1 + tune] & 1 << difficulty) != 0;
    }

    public final void unlock(int tune, int difficulty)
    {
        data[1 + tune] |= 1 << difficulty;
    }

    public final void save() throws RecordStoreException
    {
        store.setRecord(1, data, 0, data.length);
    }
}
