/*
 * Keeps one process-wide record of the user's subscribed category names, plus brand, content and
 * register lists. The names live as a JSON array string under the user_subscribe setting. Every
 * save through setUserRecord also starts UserRecordUpdateService with the register list and the
 * new names. When nothing has been stored yet, the names and the content list are seeded from the
 * default_subscribe raw resource through FileHelper.
 */
package com.dorrenia.file;

import android.content.Intent;

import com.melmerio.ctiapp.CtiZacker;
import com.melmerio.ctiapp.R;
import com.dorrenia.backgournd_update.UserRecordUpdateService;
import com.dorrenia.data.CategoryVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UserRecord {

    private static UserRecord instance = null;
    private ArrayList<CategoryVO> BrandList = new ArrayList<CategoryVO>();
    private ArrayList<CategoryVO> ContentList = new ArrayList<CategoryVO>();
    /**
     * Values appended by setRegister; the whole list is sent each time the update service is
     * started.
     */
    private ArrayList<String> registerList = new ArrayList<String>();


    /**
     * Lazily creates the single instance on first call, with no locking.
     */
    public static UserRecord getInstance() {
        if (instance == null)
            instance = new UserRecord();
        return instance;
    }

    public void setRegister(String register) {
        registerList.add(register);
    }

    private ArrayList<String> getRegisterList() {
        return registerList;
    }

    public void setBrandList(ArrayList<CategoryVO> list) {
        BrandList = list;
    }

    public ArrayList<CategoryVO> getBrandList() {
        return BrandList;
    }

    public void setContenList(ArrayList<CategoryVO> list) {

        if (getUserRecord() == null) {

            ArrayList<String> recordlist = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                recordlist.add(i, list.get(i).getName());
            }
            setUserRecord(recordlist);

        }

        ContentList = list;
    }

    public ArrayList<CategoryVO> getContentList() {

        // An empty or null content list is replaced by the default subscription categories, which
        // FileHelper returns at index 0.
        if (ContentList == null || ContentList.size() == 0)
            ContentList = (ArrayList) new FileHelper().readFile(R.raw.default_subscribe).get(0);

        return ContentList;
    }

    /**
     * ***********
     * 使用者紀錄  *
     * ***********
     */
    public void addCategory(String CategoryName) {
        if (getUserRecord() != null) {
            ArrayList<String> temp = getUserRecord();
            // Appends at the end, so a name added twice is stored twice.
            temp.add(temp.size(), CategoryName);
            setUserRecord(temp);
        }
    }

    public void removeCategory(String CategoryName) {
        if (getUserRecord() != null) {
            ArrayList<String> temp = getUserRecord();
            // ArrayList.remove(Object) drops only the first matching name. A name that is not
            // present leaves the list unchanged, but the list is still saved and sent.
            temp.remove(CategoryName);
            setUserRecord(temp);
        }
    }

    /**
     * Returns a new list on each call, so changes made to it take effect only after it is passed
     * to setUserRecord.
     */
    public ArrayList<String> getUserRecord() {
        //get subscribe from local
        String result = CtiZacker.getStrSetting("user_subscribe");
        ArrayList<String> temp = new ArrayList<String>();
        JSONArray jArray;
        if (result != null) {
            try {
                jArray = new JSONArray(result);
                int size = jArray.length();
                for (int k = 0; k < size; k++) {
                    temp.add(k, jArray.getString(k));
                }
            } catch (JSONException e) {
                // A malformed setting is printed, and whatever names were read before the failure
                // are returned.
                e.printStackTrace();
            }
        } else {
            // With nothing stored, seeds the names from the default resource and saves them, which
            // also starts the update service.
            ArrayList<CategoryVO> temp2 = (ArrayList) new FileHelper().readFile(R.raw.default_subscribe).get(0);
            for (int i = 0; i < temp2.size(); i++) {
                temp.add(i, temp2.get(i).getName());
            }
            setUserRecord(temp);
        }

        return temp;
    }

    public void setUserRecord(ArrayList<String> list) {

        //save subscribe to local
        CtiZacker.saveSetting("user_subscribe", new JSONArray(list).toString());


        //update to server
        Intent updateservice = new Intent(CtiZacker.getInstance().getActivity(), UserRecordUpdateService.class);
        // The service is started from the activity CtiZacker currently holds; the register list
        // and the names travel as the extras register and data.
        updateservice.putStringArrayListExtra("register", getRegisterList());
        updateservice.putExtra("data", list);
        CtiZacker.getInstance().getActivity().startService(updateservice);
    }

}
