package com.drametor.tishi.data;

import b.h.c.z.b_2;

import java.util.List;

public class ShareListResult {
    @b_2("list")
    public List<ShareItem> list;

    /**
     * Any field whose key is absent stays null.
     */
    public static class ShareItem {
        @b_2("action")
        public String action;
        @b_2("icon")
        public String icon;
        @b_2("name")
        public String name;
        @b_2("type")
        public String type;
    }
}
