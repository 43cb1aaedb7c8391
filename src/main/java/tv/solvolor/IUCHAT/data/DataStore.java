package tv.solvolor.IUCHAT.data;

import java.util.ArrayList;
import java.util.HashMap;

public final class DataStore {
    public ArrayList messages = new ArrayList();
    public HashMap messageMap = new HashMap();
    public HashMap userMap = new HashMap();
    public ArrayList friends = new ArrayList();
    public ArrayList groups = new ArrayList();
    public ArrayList rooms = new ArrayList();
    public ArrayList events = new ArrayList();
    public HashMap eventMap = new HashMap();
    public ArrayList blocked = new ArrayList();
    public HashMap settingsMap = new HashMap();
    public UserProfile profile = new UserProfile();
    public AppConfig config = new AppConfig();

    public DataStore() {
        PlayData localPlayData1 = new PlayData();
        rooms.add(0, localPlayData1);
        PlayData localPlayData2 = new PlayData();
        rooms.add(1, localPlayData2);
        PlayData localPlayData3 = new PlayData();
        rooms.add(2, localPlayData3);
        PlayData localPlayData4 = new PlayData();
        rooms.add(3, localPlayData4);
        PlayData localPlayData5 = new PlayData();
        rooms.add(4, localPlayData5);
    }
}
