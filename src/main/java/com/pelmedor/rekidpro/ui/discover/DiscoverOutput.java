/*
 * Plain holder for the discover answer: a list of posts followed by user-level fields, exposed
 * through getters only. Every value, prices and flags included, is a String, so callers compare or
 * parse the text themselves; any field the answer lacked stays null.
 */
package com.pelmedor.rekidpro.ui.discover;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * Answer of discover/: the posts in server order, plus the user's default location, expertise,
 * phone state and promotion message.
 */
public class DiscoverOutput extends SyvanixOutput {
    /**
     * No initializer, so this is null until filled; guard before iterating.
     */
    private List<PostsBean> posts;
    /**
     * locid is the location's id and loctitle its label for the same location, so read them
     * together.
     */
    private String locid;
    private String loctitle;
    private String gsm_verified;
    private String promotion_message;
    private String promotion_action;
    private String expid;

    public List<PostsBean> getPosts() {
        return posts;
    }

    public String getLocid() {
        return locid;
    }

    public String getLoctitle() {
        return loctitle;
    }

    public String getGsm_verified() {
        return gsm_verified;
    }

    public String getPromotion_message() {
        return promotion_message;
    }

    public String getPromotion_action() {
        return promotion_action;
    }

    public String getExpid() {
        return expid;
    }

    /**
     * One post; post_type "0" is an ad, "1" a request, "2" a sold post. images is ";"-joined.
     */
    public static class PostsBean {
        private String id;
        private String post_id;
        /**
         * A text code, so test it with "0".equals(post_type) and the like; == on Strings compares
         * references, not contents.
         */
        private String post_type;
        private String is_me;
        private String user_phone;
        private String user_email;
        private String user_image;
        private String user_name;
        private String user_company;
        private String user_expertise;
        /**
         * Split on ";" to get each url; "".split(";") yields one empty entry, so an empty field
         * still gives a list of size one.
         */
        private String images;
        private String title;
        private String price;
        private String subtitle;
        private String location;
        /**
         * favorited, liked and sold are per-post flags kept as text and read independently of each
         * other.
         */
        private String favorited;
        private String liked;
        private String sold;

        public String getId() {
            return id;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getPost_type() {
            return post_type;
        }

        public String getIs_me() {
            return is_me;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_email() {
            return user_email;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_company() {
            return user_company;
        }

        public String getUser_expertise() {
            return user_expertise;
        }

        public String getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getLocation() {
            return location;
        }

        public String getFavorited() {
            return favorited;
        }

        public String getLiked() {
            return liked;
        }

        public String getSold() {
            return sold;
        }
    }
}
