package com.valterel.View;

/**
 * Receives the platform picked in ShareDialog. The dialog does not close itself, so each method
 * has to cancel it when it is done.
 */
public interface ShareListener {
    /**
     * 分享到新浪微博
     */
    public void onWeiboSelected();
    /**
     * 分享到QQ空间
     */
    public void onQzoneSelected();
    /**
     * 分享给微信好友
     */
    public void onWechatSelected();
    /**
     * 分享到微信朋友圈
     */
    public void onWechatMomentsSelected();
    /**
     * 分享给QQ好友
     */
    public void onQqSelected();
    /**
     * 点击取消按钮
     */
    public void onShareCancelled();
}
