/*
 * Form view for login that fills in the user name and password, stores a login name, and shows or
 * hides a list of previously used names.
 */
package com.prirator.xyz.business.userlogin.mvp.v;

import java.util.List;

public interface LoginViewIF extends FormViewIF {
    void setUserName(String userName) ;
    void setPassword(String password) ;
    void saveLoginName(String userName) ;
    void showHistoryNameButton(List<String> names);
    void showHistoryNamePop() ;
    void hideHistoryNamePop() ;
}
