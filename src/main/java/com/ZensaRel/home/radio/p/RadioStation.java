/*
 * Plain model of one radio station (title, urls string, image string and favourite flag) that can
 * go into a Parcel or be serialized. Equality and hashing use the title only, so two entries with
 * the same title count as the same station in collections.
 */
package com.ZensaRel.home.radio.p;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RadioStation implements Parcelable, Serializable {

    public static final Creator<RadioStation> CREATOR = new Creator<RadioStation>() {
        @Override
        public RadioStation createFromParcel(Parcel in) {
            return new RadioStation(in);
        }

        @Override
        public RadioStation[] newArray(int size) {
            return new RadioStation[size];
        }
    };
    private String title;
    private String urls;
    private String imageRsId;
    /**
     * Defaults to false. RadioListAdapter overwrites it from preferences on each bind.
     */
    private boolean favourite = false;

    /**
     * Fields are read in the exact order writeToParcel writes them. Changing one order without the
     * other would mix up the strings.
     */
    protected RadioStation(Parcel in) {
        imageRsId = in.readString();
        title = in.readString();
        urls = in.readString();
        // Favourite travels as an int: 1 for true, 0 for false.
        favourite = in.readInt() != 0;
    }

    public RadioStation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        // This needs an exact class match, so a subclass instance never equals a RadioStation.
        if (obj.getClass() != RadioStation.class) return false;

        RadioStation tempRadStation = (RadioStation) obj;
        return this.getTitle().contentEquals(tempRadStation.getTitle());
    }

    /** Matches equals: the title alone. */
    @Override
    public int hashCode() {
        return getTitle().hashCode();
    }

    public String getImageRsId() {
        return imageRsId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrls() {
        return urls;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public void setImageRsId(String image) {
        this.imageRsId = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageRsId);
        dest.writeString(title);
        dest.writeString(urls);
        dest.writeInt(favourite ? 1 : 0);
    }
}
