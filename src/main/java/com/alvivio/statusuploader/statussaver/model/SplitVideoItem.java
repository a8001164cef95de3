/*
 * Holds a video thumbnail and name and makes them Parcelable, so they can be passed in Intents or
 * Bundles.
 */
package com.alvivio.statusuploader.statussaver.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class SplitVideoItem implements Parcelable {
    private Bitmap thumbnail;
    private String name;

    public SplitVideoItem(Bitmap thumbnail, String name) {
        this.thumbnail = thumbnail;
        this.name = name;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, thumbnail first and then name.
     * Changing either order breaks unparcelling.
     */
    protected SplitVideoItem(Parcel in) {
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        name = in.readString();
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Bitmap is written as a nested Parcelable, so its pixel data travels inside the
        // parcel.
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    public static final Creator<SplitVideoItem> CREATOR = new Creator<SplitVideoItem>() {
        @Override
        public SplitVideoItem createFromParcel(Parcel in) {
            return new SplitVideoItem(in);
        }

        @Override
        public SplitVideoItem[] newArray(int size) {
            return new SplitVideoItem[size];
        }
    };
}
