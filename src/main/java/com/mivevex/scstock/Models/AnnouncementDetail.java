/*
 * Holds one key/value row of an announcement and derives its display colour resource and text size
 * from an optional text type. Both constructors call setColorAndSize, so a Heading row gets the
 * name colour at size 17, and any other row, including one with no type, gets the secondary colour
 * at size 14. Calling setType later does not recompute these values; the colour and size setters
 * override them directly.
 */
package com.mivevex.scstock.Models;

import androidx.annotation.ColorRes;

import com.mivevex.scstock.R;

public class AnnouncementDetail {
    private String key;
    private String value;
    private AnnTextType type;

    @ColorRes
    private int resColor;
    private int textSize;

    public AnnouncementDetail(String key, String value) {
        this.key = key;
        this.value = value;
        setColorAndSize();
    }

    public AnnouncementDetail(String key, String value, AnnTextType type) {
        this.key = key;
        this.value = value;
        this.type = type;
        setColorAndSize();
    }

    /**
     * A null type and Other share the same secondary style; only Heading differs.
     */
    private void setColorAndSize() {
        if (type != null) {
            if (type == AnnTextType.Heading) {
                resColor = R.color.name_color;
                textSize = 17;
            } else {
                resColor = R.color.text_secondary;
                textSize = 14;
            }
        } else {
            resColor = R.color.text_secondary;
            textSize = 14;
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public AnnTextType getType() {
        return type;
    }

    public void setType(AnnTextType type) {
        this.type = type;
    }

    public int getResColor() {
        return resColor;
    }

    public void setResColor(@ColorRes int resColor) {
        this.resColor = resColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public enum AnnTextType {
        Heading, Other
    }
}
