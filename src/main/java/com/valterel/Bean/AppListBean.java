/*
 * Describes one row of an app list, covering app data, its author, ad fields and counts. Most
 * fields have only getters. The three count fields also have setters, so a holder of this object
 * can change them in place. showtime has no accessor here and stays false.
 */
package com.valterel.Bean;

public class AppListBean {
    private String downloadUrl;// 下载地址
    private String appid;// 应用id
    /**
     * Counts are kept as Strings, and setColcount, setPlcount and setPraise store whatever text
     * they get without checking that it is numeric.
     */
    private String colcount;// 收藏
    private String plcount;//评论
    private String praise;//赞
    private String icon;// 应用图片
    private String adpic;//广告Icon
    private String appname;// 应用名称
    private String apptype;// 标签
    private String des;// 应用描述
    private String time;
    private String userid;
    private String usericon;
    private String userimg;
    private String links;//是否显示点赞图标
    private String adlinks;//广告需要链接的地址
    private String downurl;//应用需要下载的地址
    private String cate;//应用分区
    /**
     * isad is a String, not a boolean, and getIsad returns it exactly as stored.
     */
    private String isad;//是否是广告
    /**
     * No method here reads or changes showtime.
     */
    private boolean showtime = false;//适配器中是否显示时间

    public String getAdlinks() {
        return adlinks;
    }

    public String getAdpic() {
        return adpic;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getApptype() {
        return apptype;
    }

    public String getColcount() {
        return colcount;
    }

    public String getDes() {
        return des;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsad() {
        return isad;
    }

    public String getLinks() {
        return links;
    }

    public String getPlcount() {
        return plcount;
    }

    public String getPraise() {
        return praise;
    }

    public String getTime() {
        return time;
    }

    public String getUsericon() {
        return usericon;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setColcount(String colcount) {
        this.colcount = colcount;
    }
    public void setPlcount(String plcount) {
        this.plcount = plcount;
    }
    public void setPraise(String praise) {
        this.praise = praise;
    }
}
