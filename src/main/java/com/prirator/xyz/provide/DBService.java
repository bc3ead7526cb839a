package com.prirator.xyz.provide;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.provideServices.IDBService;
import com.prirator.xyz.manager.SysApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Logged-in user names with their passwords, newest first, kept as one JSON object in the app's
 * preferences.
 */
public class DBService implements IDBService {

    private static final String PREFERENCE_NAME = "loginedUsers";
    private static final String KEY_USERS = "users";

    @Override
    public synchronized void saveUserName(String username, String password) {
        JSONObject users = readUsers();
        // Removed first so that a name saved again moves to the front.
        users.remove(username);
        JSONObject newUsers = new JSONObject(true);
        newUsers.put(username, password);
        newUsers.putAll(users);
        writeUsers(newUsers);
    }

    @Override
    public synchronized void removeUserName(String username) {
        JSONObject users = readUsers();
        users.remove(username);
        writeUsers(users);
    }

    @Override
    public synchronized List<String> getLoginedUserNames() {
        return new ArrayList<>(readUsers().keySet());
    }

    private SharedPreferences getPreferences() {
        return SysApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private JSONObject readUsers() {
        String json = getPreferences().getString(KEY_USERS, null);
        // Ordered, so the names keep the order they were saved in.
        JSONObject users = new JSONObject(true);
        if (json != null) {
            users.putAll(JSON.parseObject(json, com.alibaba.fastjson.parser.Feature.OrderedField));
        }
        return users;
    }

    private void writeUsers(JSONObject users) {
        getPreferences().edit().putString(KEY_USERS, users.toJSONString()).apply();
    }
}
