package com.valterel.View;

/**
 * Receives the four button clicks from UpdateDialog. The dialog does not close itself.
 */
public interface UpdateListener {
    /**
     * 立即更新
     */
    public void onUpdateConfirm();
    /**
     * 以后再说
     */
    public void onUpdateCancel();
    /**
     * 忽略本次更新
     */
    public void onUpdateIgnore();
    /**
     * 不再提示
     */
    public void onUpdateNever();
}
