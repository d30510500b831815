package com.valterel.View;

/**
 * Receives the three button clicks from PhotoPickerDialog. The dialog does not close itself.
 */
public interface PhotoPickerListener {
    /**
     * 拍照
     */
    public void onTakePhoto();
    /**
     * 从相册中选择
     */
    public void onPickPhoto();
    /**
     * 取消
     */
    public void onPickerCancel();
}
