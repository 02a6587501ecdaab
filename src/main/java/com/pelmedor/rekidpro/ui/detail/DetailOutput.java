/*
 * Read-only holder for one post's detail answer: there are no setters, so each field keeps
 * whatever the code building it from the answer put there, and a field it never set reads as null.
 * The sectioned titles and values line up with headers by section index.
 */
package com.pelmedor.rekidpro.ui.detail;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * Answer of detail/: one header per section with titles and values read by [section][row],
 * userinfo (index 4 the phone, 5 the e-mail), and the post_* fields used to edit a sold post.
 */
public class DetailOutput extends SyvanixOutput {
    private String images;
    private List<String> userinfo;
    /**
     * Flags such as isfaved, isliked and is_me are strings, so compare them with equals rather
     * than parsing them.
     */
    private String isfaved;
    private String isliked;
    private String description;
    private List<String> headers;
    private List<List<String>> titles;
    /**
     * Same shape as titles: values.get(1).get(3) is the value whose label is titles.get(1).get(3),
     * in the section named headers.get(1).
     */
    private List<List<String>> values;
    private String post_type;
    private String is_me;
    private String post_images;
    private String post_id;
    private String post_price;
    private String post_title;
    private String post_location;

    public String getImages() {
        return images;
    }

    public List<String> getUserinfo() {
        return userinfo;
    }

    public String getIsfaved() {
        return isfaved;
    }

    public String getIsliked() {
        return isliked;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public List<List<String>> getTitles() {
        return titles;
    }

    public List<List<String>> getValues() {
        return values;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getIs_me() {
        return is_me;
    }

    public String getPost_images() {
        return post_images;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_price() {
        return post_price;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_location() {
        return post_location;
    }
}
