/*
 * Holds an int state and a list of AppListBean rows, the same row type that CollectionBean uses.
 */
package com.valterel.Bean;

import java.util.ArrayList;

public class RecycleViewBean {
    private int state;
    private ArrayList<AppListBean> applist;
    public ArrayList<AppListBean> getApplist() {
        return applist;
    }
    public int getState() {
        return state;
    }
}
