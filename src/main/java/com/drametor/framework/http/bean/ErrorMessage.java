/*
 * Holds a server error payload parsed with Gson. It carries a toast text, a numeric code and an
 * optional dialog description. The dialog is read from the JSON key "modal" into Alert, whose
 * styled text runs are ContentItem entries.
 */
package com.drametor.framework.http.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorMessage {
    /**
     * The JSON key is "modal" rather than "alert". The same name is used when toString serializes
     * the object.
     */
    @SerializedName("modal")
    private Alert alert;
    private String toast;
    private int code = 0;

    /**
     * Describes a dialog: title, subtitle, plain content or styled contents, and confirm and
     * cancel labels with their action strings. allowClose is exposed only as a read-only flag.
     */
    public static class Alert {
        private boolean allowClose;
        private List<ActionButton> buttons;
        private String cancelAction;
        private String cancelText;
        private String confirmAction;
        private String confirmText;
        private String content;
        /**
         * Styled text pieces, as opposed to the single plain content string.
         */
        private List<ContentItem> contents;
        private String subTitle;
        private String title;
        private String type;

        public List<ActionButton> getButtons() {
            return this.buttons;
        }

        public String getCancelAction() {
            return this.cancelAction;
        }

        public String getCancelText() {
            return this.cancelText;
        }

        public String getConfirmAction() {
            return this.confirmAction;
        }

        public String getConfirmText() {
            return this.confirmText;
        }

        public String getContent() {
            return this.content;
        }

        public List<ContentItem> getContents() {
            return this.contents;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public String getTitle() {
            return this.title;
        }

        public String getType() {
            return this.type;
        }

        public boolean isAllowClose() {
            return this.allowClose;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * An extra dialog button; the server sends none that the app reads.
     */
    public static class ActionButton {
    }

    /**
     * One run of dialog text, with its color kept as a string and a bold flag. The three
     * serialized names match the Java field names.
     */
    public static class ContentItem {
        @SerializedName("color")
        private String color;
        @SerializedName("isBold")
        private boolean isBold;
        @SerializedName("text")
        private String text;

        public String getColor() {
            return this.color;
        }

        public String getText() {
            return this.text;
        }

        public boolean isIsBold() {
            return this.isBold;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setIsBold(boolean isBold) {
            this.isBold = isBold;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public Alert getAlert() {
        return this.alert;
    }

    public int getCode() {
        return this.code;
    }

    public String getToast() {
        return this.toast;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and returns the object as JSON, so a null alert or toast
        // is left out of the output.
        return new Gson().toJson(this);
    }
}
