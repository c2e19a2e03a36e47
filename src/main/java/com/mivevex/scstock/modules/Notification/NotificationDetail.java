/*
 * Holds one notification's title, date, link and detail text, exposed through getters only;
 * nothing in the class sets them.
 */
package com.mivevex.scstock.modules.Notification;

/**
 * A notification as the "NotificationsMain" answer lists it.
 */
public class NotificationDetail {
    private String title;
    private String date;
    private String link;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public String getDetail() {
        return detail;
    }
}
