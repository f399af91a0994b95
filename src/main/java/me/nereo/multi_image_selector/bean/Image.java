/*
 * Wraps one path string as a Parcelable so an image can travel in intents and saved state; CREATOR
 * rebuilds it from the single string that writeToParcel writes.
 */
package me.nereo.multi_image_selector.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image to preview, by its file path.
 */
public class Image implements Parcelable {
    public String path;

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            // Reads the one string written by writeToParcel; a null path comes back as null.
            return new Image(in.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public Image(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
