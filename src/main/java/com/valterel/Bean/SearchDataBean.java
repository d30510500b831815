/*
 * setAppList stores the given list itself and replaces the previous one; getAppList returns that
 * same reference.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class SearchDataBean {
	private ArrayList<AppListBean> AppList;

    public ArrayList<AppListBean> getAppList() {
        return AppList;
    }

    public void setAppList(ArrayList<AppListBean> appList) {
        AppList = appList;
    }
}
