/*
 * Parcelable snapshot of an image's geometry, made of four rectangles, a scale factor and an
 * ImageView scale type, so it can travel in an Intent or Bundle. The public constructor copies the
 * given rectangles into the object's own RectF instances. writeToParcel and the Parcel constructor
 * must keep the same order (four rects, then the float, then the serializable scale type), or
 * every field read after a mismatch shifts.
 */
package me.nereo.multi_image_selector.imagesbrowser;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class ImageInfo implements Parcelable{
    ImageView.ScaleType scaleType;
    //原始大小
    RectF originalRect = new RectF();
    RectF targetRect = new RectF();
    RectF clipRect = new RectF();//在Window的显示的图片大小
    RectF windowRect = new RectF();//全屏
    float scale;

    /**
     * Android locates the Creator through this public static field named CREATOR; ImageInfoCreator
     * rebuilds instances through the Parcel constructor.
     */
    public static final Creator<ImageInfo> CREATOR = new ImageInfoCreator();

    public ImageInfo(RectF originalRect, RectF targetRect, RectF clipRect, RectF windowRect, float scale, ImageView.ScaleType scaleType) {
        this.originalRect.set(originalRect);
        this.targetRect.set(targetRect);
        this.clipRect.set(clipRect);
        this.windowRect.set(windowRect);
        this.scale = scale;
        this.scaleType = scaleType;
    }

    protected ImageInfo(Parcel in) {
        originalRect = in.readParcelable(RectF.class.getClassLoader());
        targetRect = in.readParcelable(RectF.class.getClassLoader());
        clipRect = in.readParcelable(RectF.class.getClassLoader());
        windowRect = in.readParcelable(RectF.class.getClassLoader());
        scale = in.readFloat();
        scaleType = (ImageView.ScaleType) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originalRect, flags);
        dest.writeParcelable(targetRect, flags);
        dest.writeParcelable(clipRect, flags);
        dest.writeParcelable(windowRect, flags);
        dest.writeFloat(scale);
        dest.writeSerializable(scaleType);
    }
}
