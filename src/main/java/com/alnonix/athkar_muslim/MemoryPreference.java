/*
 * Wraps the app's default SharedPreferences with typed getters and setters. Each pair shares one
 * string key, so values such as a list position, a time, a time order, the zekr list, a URL and an
 * on/off status persist between runs.
 */
package com.alnonix.athkar_muslim;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MemoryPreference {

    SharedPreferences preferences;
    /**
     * Value getTime returns when no time has been saved yet.
     */
    private int TEN_MINUTES = 10;

    //Construction
    public MemoryPreference(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    //save the postion to memory
    public void setCursor(int cursor) {
        // apply commits to memory at once and writes to disk in the background, so a getter called
        // right after still sees the new value.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("cursor", cursor);
        editor.apply();
    }


    //return the postion from memory
    public int getCursor() {
        // -1 means no position has been saved, so callers must check for it before using the value
        // as an index.
        return preferences.getInt("cursor", -1);
    }

    //save time to memory
    public void setTime(int time){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("time",time);
        editor.apply();
    }

    //return the time from memory
    public int getTime(){
        return preferences.getInt("time",TEN_MINUTES);
    }

    public void setTimeOrder(int timeOrder){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("timeOrder",timeOrder);
        editor.apply();
    }

    //return the time order from memory
    public int getTimeOrder(){
        return preferences.getInt("timeOrder",0);
    }

    //save to memory
    public void setZekrList(String status){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ZekrList",status);
        editor.apply();
    }

    public String getMyUrl(){
        return preferences.getString("myUrl","");
    }

    //save to memory
    public void setMyUrl(String myUrl){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("myUrl",myUrl);
        editor.apply();
    }

    //read from memory
    public String getZekrList(){
        return preferences.getString("ZekrList","");
    }

    //save to memory
    public void setZekrStatus(boolean status){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ZekrStatus",status);
        editor.apply();
    }

    //read from memory
    public boolean getZekrStatus(){
        // Defaults to false, so the status reads as off until setZekrStatus(true) has been stored.
        return preferences.getBoolean("ZekrStatus",false);
    }
}
