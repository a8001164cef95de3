package com.alvivio.statusuploader.statussaver;

/**
 * The "app_status" node of the database: an update notice shown while is_live is "true".
 */
public class AppStatusModel {
    private String is_live;
    private String app_link;
    private String m_des;
    private String m_title;
    private String image_url;

    public AppStatusModel() {
    }

    public String getIs_live() {
        return is_live;
    }

    public String getApp_link() {
        return app_link;
    }

    public String getM_des() {
        return m_des;
    }

    public String getM_title() {
        return m_title;
    }

    public String getImage_url() {
        return image_url;
    }
}
