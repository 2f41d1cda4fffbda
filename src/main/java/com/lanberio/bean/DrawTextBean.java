/*
 * Carries a text item with its position and size as doubles, and passes it between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must handle fromX,
 * fromY, width, height and text in the same order. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package com.lanberio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DrawTextBean implements Parcelable {
    public double fromX;
    public double fromY;
    public double width;
    public double height;
    public String text;

    public DrawTextBean(double fromX, double fromY, double width, double height, String text) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.width = width;
        this.height = height;
        this.text = text;
    }

    /**
     * Width and height stay 0.0 here, and those zeros are what gets written to a Parcel.
     */
    public DrawTextBean(double fromX, double fromY, String text) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(fromX);
        out.writeDouble(fromY);
        out.writeDouble(width);
        out.writeDouble(height);
        out.writeString(text);
    }


    private DrawTextBean(Parcel in) {
        fromX = in.readDouble();
        fromY = in.readDouble();
        width = in.readDouble();
        height = in.readDouble();
        text = in.readString();
    }

    public static final Parcelable.Creator<DrawTextBean> CREATOR
            = new Parcelable.Creator<DrawTextBean>() {
        public DrawTextBean createFromParcel(Parcel in) {
            return new DrawTextBean(in);
        }

        public DrawTextBean[] newArray(int size) {
            return new DrawTextBean[size];
        }
    };
}
