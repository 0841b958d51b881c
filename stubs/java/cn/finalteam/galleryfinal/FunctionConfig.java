// Stand-in for the GalleryFinal library, which no registry serves: only the members this app calls.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/** What the picker allows: how many images, a camera button, and which images start checked. */
public class FunctionConfig {

    final int maxSize;
    final boolean enableCamera;
    final List<PhotoInfo> selected;

    private FunctionConfig(Builder builder) {
        maxSize = builder.maxSize;
        enableCamera = builder.enableCamera;
        selected = builder.selected;
    }

    /** Preview is taken and not offered: the picker lists file names only. */
    public static class Builder {
        private int maxSize = 9;
        private boolean enableCamera;
        private List<PhotoInfo> selected = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            return this;
        }

        public Builder setSelected(List<PhotoInfo> selected) {
            this.selected = new ArrayList<>(selected);
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
