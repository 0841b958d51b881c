// Stand-in for the GalleryFinal library (the app's copy, with a key), which no registry serves:
// only the members this app calls.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/** One picked image file; the key is the app's own label for it in an upload. */
public class PhotoInfo implements Serializable {

    private String photoPath;
    private String key;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
