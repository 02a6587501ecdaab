/*
 * Opens the photo screen on an image served by the stub server and checks that the view zooms and
 * that the close item finishes the activity.
 */
package com.pelmedor.rekidpro.ui.photo;

import com.jsibbold.zoomage.ZoomageView;
import com.pelmedor.rekidpro.AppTest;
import com.pelmedor.rekidpro.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoActivityTest extends AppTest {

    @Test
    public void showsThePhotoInAZoomableViewAndCloseGoesBack() {
        signIn("5321234567");
        // The image URL is the stub server's API URL with its API path segment swapped for an
        // image path.
        PhotoActivity photo = start(PhotoActivity.class, new PhotoParam(server.apiUrl().replace("api/v1/", "img/post103_1.png")));
        assertTrue(photo.findViewById(R.id.photoImage) instanceof ZoomageView);
        shadowOf(photo).clickMenuItem(R.id.register_close);
        assertTrue(photo.isFinishing());
    }
}
