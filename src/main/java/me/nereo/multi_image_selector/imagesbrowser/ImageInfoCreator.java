/*
 * Raw-typed Parcelable.Creator for ImageInfo: createFromParcel delegates to the ImageInfo Parcel
 * constructor, and newArray allocates an ImageInfo array of the requested size.
 */
package me.nereo.multi_image_selector.imagesbrowser;

import android.os.Parcel;
import android.os.Parcelable;

class ImageInfoCreator implements Parcelable.Creator {
    @Override
    public ImageInfo createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public ImageInfo[] newArray(int size) {
        return newImageInfoArray(size);
    }

    public ImageInfo readFromParcel(Parcel in) {
        return new ImageInfo(in);
    }

    public ImageInfo[] newImageInfoArray(int size) {
        return new ImageInfo[size];
    }


}
