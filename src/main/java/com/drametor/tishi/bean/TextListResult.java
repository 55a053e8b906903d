package com.drametor.tishi.bean;

import b.h.c.z.b_2;

import java.util.List;

/**
 * list stays null when the "list" key is absent, so check it before iterating.
 */
public class TextListResult {
    @b_2("list")
    public List<TichiItem> list;
}
