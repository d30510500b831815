package com.valterel.View;

/**
 * Receives the confirm and cancel clicks from ReplyDialog; the text is read with getReplyText().
 */
public interface ReplyCallback {
    /**
     * 点击发送按钮
     */
    public void onReplyConfirm();
    /**
     * 点击取消按钮
     */
    public void onReplyCancel();
}
