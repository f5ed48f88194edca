/*
 * Stand-in for the com.jaiselrahman filepicker library, which no registry here serves: the
 * Parcelable settings that FilePickerActivity reads from its "CONFIGS" extra.
 */
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

public class Configurations implements Parcelable {

    private boolean checkPermission;
    private int maxSelection = 1;
    private boolean skipZeroSizeFiles;
    private boolean showImages = true;
    private boolean showVideos = true;
    private boolean showFiles;
    private String[] suffixes = new String[0];

    private Configurations() {
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    public String[] getSuffixes() {
        return suffixes;
    }

    public static class Builder {

        private final Configurations configs = new Configurations();

        public Builder setCheckPermission(boolean checkPermission) {
            configs.checkPermission = checkPermission;
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            configs.maxSelection = maxSelection;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            configs.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            configs.showImages = showImages;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            configs.showVideos = showVideos;
            return this;
        }

        public Builder setShowFiles(boolean showFiles) {
            configs.showFiles = showFiles;
            return this;
        }

        /** Extensions without the dot, e.g. "pdf". */
        public Builder setSuffixes(String... suffixes) {
            configs.suffixes = suffixes != null ? suffixes : new String[0];
            return this;
        }

        public Configurations build() {
            return configs;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checkPermission ? 1 : 0);
        dest.writeInt(maxSelection);
        dest.writeInt(skipZeroSizeFiles ? 1 : 0);
        dest.writeInt(showImages ? 1 : 0);
        dest.writeInt(showVideos ? 1 : 0);
        dest.writeInt(showFiles ? 1 : 0);
        dest.writeStringArray(suffixes);
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            Configurations configs = new Configurations();
            configs.checkPermission = in.readInt() == 1;
            configs.maxSelection = in.readInt();
            configs.skipZeroSizeFiles = in.readInt() == 1;
            configs.showImages = in.readInt() == 1;
            configs.showVideos = in.readInt() == 1;
            configs.showFiles = in.readInt() == 1;
            configs.suffixes = in.createStringArray();
            return configs;
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };
}
