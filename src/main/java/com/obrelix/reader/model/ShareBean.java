package com.obrelix.reader.model;

import java.io.Serializable;

/**
 * Serializable so the share data can travel in an Intent.
 */
public class ShareBean implements Serializable {


    /**
     * qr_code : 衔接码
     * link : 商品链接
     * desc : 商品描述
     * title : 商品名称
     */

    public String qr_code;
    public String title;
    public String link;
    public String desc;
    public String imgUrl;

    public String my_code;
}
