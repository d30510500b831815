/*
 * Receives the confirm or cancel choice made in a WifiDialog.
 */
package com.valterel.View;

public interface WifiDialogListener {
    /**
     * 点击确定按钮监听事件
     */
    public void onConfirm();
    /**
     * 点击取消按钮监听事件
     */
    public  void onCancel();
}
