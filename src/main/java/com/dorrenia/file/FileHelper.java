/*
 * Loads JSON from an app raw resource or from a file on disk. It hands the JSON to the parse
 * classes chosen by a numeric data type and returns the parsed pieces in one positional list. It
 * can also write a string back to a file. Both read methods put their results into the shared
 * result field, inserting each piece at a fixed index, so on a fresh helper index 0 holds the
 * first piece, index 1 the second, and so on. Callers cast each entry back to its concrete type by
 * position.
 */
package com.dorrenia.file;

import android.annotation.SuppressLint;

import com.melmerio.ctiapp.CtiZacker;
import com.dorrenia.parse.ParseAllSubscribe;
import com.dorrenia.parse.ParseCategory;
import com.dorrenia.parse.ParseJasonRefresh;
import com.dorrenia.parse.ParseMenu;
import com.dorrenia.parse.ParseNews;
import com.dorrenia.parse.ParseSortNews;
import com.dorrenia.parse.ParseSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FileHelper {

    private FileInputStream FileIput;
    private JSONObject jObject;
    private JSONArray jArray;
    /**
     * Shared by both readFile overloads and returned as-is, so results from several calls on one
     * instance land in the same list.
     */
    private ArrayList<Object> result = new ArrayList<Object>();

    /**
     * Reads the whole raw resource, parses it as a JSON array and places the category list at
     * index 0. Any read or parse error is printed, and the list is returned without that entry.
     */
    public ArrayList<Object> readFile(int resid) {
        InputStream is = CtiZacker.getAppContext().getResources().openRawResource(resid);
        // read the file to a byte array
        int size;
        try {
            // available() is taken as the full resource length, so the buffer is sized in one step
            // and filled with a single read.
            size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            JSONArray jArray = new JSONArray(new String(buffer, "UTF-8"));

            //category
            result.add(0, new ParseCategory(jArray, false).getCategoryList());


        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the file is missing or the data type is not one of 1000 to 1004; read and
     * JSON errors propagate to the caller.
     */
    public ArrayList<Object> readFile(int datatype, String Path, String FileName) throws Exception {

        ArrayList<Object> list = null;
        if (new File(Path + "/" + FileName).exists()) {

            FileIput = new FileInputStream(Path + "/" + FileName);
            byte[] buffer = new byte[FileIput.available()];
            FileIput.read(buffer);
            FileIput.close();

            //DOWNLOAD
            if (datatype == 1000) {
                // Type 1000 expects an object with Cover, Menu, News and JsonRefresh keys and
                // yields five entries in order: cover image, menu list, news list, cover URL and
                // refresh list.
                jObject = new JSONObject(new String(buffer, "UTF-8"));

                //cover
                result.add(0, jObject.getJSONObject("Cover").get("Image").toString());
                //menu
                result.add(1, new ParseMenu(jObject.getJSONArray("Menu")).getMenuList());
                //news
                result.add(2, new ParseNews(jObject.getJSONArray("News")).getNewsList());
                //cover url
                result.add(3, jObject.getJSONObject("Cover").get("Url").toString());
                //json refresh
                result.add(4, new ParseJasonRefresh(jObject.getJSONArray("JsonRefresh")).getRefreshList());
                list = result;

                //ALL SUBSCRIBE
            } else if (datatype == 1002) {
                jArray = new JSONArray(new String(buffer, "UTF-8"));

                //all subscribe
                result.add(0, new ParseAllSubscribe(jArray).getAllSubscribeList());
                list = result;

                //CATEGORY
            } else if (datatype == 1003) {
                jArray = new JSONArray(new String(buffer, "UTF-8"));

                //all category list
                result.add(0, new ParseCategory(jArray, false).getCategoryList());
                list = result;

                //NEWEST
            } else if (datatype == 1004) {
                // Type 1004 parses into a local array, so unlike types 1002 and 1003 the jArray
                // field is left untouched.
                JSONArray jArray = new JSONArray(new String(buffer, "UTF-8"));

                //news
                result.add(0, new ParseSortNews(jArray).getSortNewsList());
                list = result;


                //SUBSCRIBE
            } else if (datatype == 1001) {
                jObject = new JSONObject(new String(buffer, "UTF-8"));
                // Type 1001 expects an object; one parser yields both the subscribe list at index
                // 0 and the essence list at index 1.
                ParseSubscribe ParseRecord = new ParseSubscribe(jObject);

                //subscribe list
                result.add(0, ParseRecord.getAllSubscribeList());

                //essence list
                result.add(1, ParseRecord.getEssenceList());
                list = result;

            }

        }
        return list;
    }

    @SuppressWarnings("all")
    public void writeFile(int datatype, String path, String fileName, String content) {

        FileOutputStream fop = null;
        File file;

        try {

            file = new File(path + "/" + fileName);
            // Opening the stream creates the file if absent and truncates an existing one, so the
            // write replaces its whole content.
            fop = new FileOutputStream(file);

            // if file doesnt exists, then create it
            if (!file.exists()) {
                file.createNewFile();
            }

            // get the content in bytes
            byte[] contentInBytes = content.getBytes();

            fop.write(contentInBytes);
            fop.flush();
            fop.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fop != null) {
                    fop.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
