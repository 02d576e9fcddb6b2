package com.AlviLin.Zannat_Zubair_New_HD_Phone_Backgrounds;

/**
 * One wallpaper of a wall node; the database fills it from the child's "img_link_3D".
 */
public class Image_Sample {
    private String img_link_3D;

    public Image_Sample() {
    }

    public String getImg_link_3D() {
        return img_link_3D;
    }

    public void setImg_link_3D(String img_link_3D) {
        this.img_link_3D = img_link_3D;
    }
}
