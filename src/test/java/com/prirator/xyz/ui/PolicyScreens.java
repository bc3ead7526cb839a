package com.prirator.xyz.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.xyz.business.userlogin.Screens;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.AccountApi;

/**
 * The policy screens' tests: a user of the replacement server (AccountApi) logged in through the
 * app's registered login service, as the login page does; the texts and views shown on a screen.
 */
public final class PolicyScreens {
    private static final Set<String> added = new HashSet<>();

    private PolicyScreens() {
    }

    /** Adds the account with a mobile and a password (once a test run) and logs it in; answers its login id. */
    public static String logIn(String mobile, String password) {
        if (added.add(mobile))
            AccountApi.addUser(mobile, password);
        return Screens.logIn(mobile, password);
    }

    public static <T extends TextView> T find(View root, Class<T> type, String text) {
        List<T> views = new ArrayList<>();
        find(root, type, views);
        for (T view : views)
            if (text.equals(view.getText().toString()))
                return view;
        throw new AssertionError("no " + text);
    }

    public static <T extends View> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), type, found);
    }
}
