/*
 * Holds the favourites answer; each post carries only the text shown in a row plus one image
 * string, read through getters.
 */
package com.pelmedor.rekidpro.ui.favorite;

import com.syvanix.core.base.SyvanixOutput;

import java.util.List;

/**
 * The user's favourite posts, one PostsBean per row.
 */
public class FavoriteOutput extends SyvanixOutput {
    private List<PostsBean> posts;

    public List<PostsBean> getPosts() {
        return posts;
    }

    /**
     * A separate class from DiscoverOutput.PostsBean despite the shared name; import the right
     * one, since this has image, not images, and no type or flag fields.
     */
    public static class PostsBean {
        private String id;
        private String title;
        private String location;
        private String price;
        private String subtitle;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLocation() {
            return location;
        }

        public String getPrice() {
            return price;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }
    }
}
