/*
 * Parcelable section model with title, integer key and type, logo, description, language and an
 * untyped item list. Three constructors fill different subsets of fields, and every field has a
 * getter and setter. Only title and key pass through a Parcel, so a Section rebuilt via CREATOR
 * has null strings apart from title, type 0 and a null item list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Section implements Parcelable {

    public String title;

    public int key;

    public int type;

    public String logo;

    public String description;

    public String language;

    /**
     * CREATOR lets Android recreate a Section from a Parcel or allocate a typed array.
     */
    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    /**
     * Holds the caller's list reference as given; no copy is made, so later changes to that list
     * show here.
     */
    public ArrayList<Object> items;

    public Section() {
    }

    public Section(String title, int key, int type, String logo, String description, String language, ArrayList<Object> items) {
        this.title = title;
        this.key = key;
        this.type = type;
        this.logo = logo;

        this.description = description;
        this.language = language;
        this.items = items;
    }

    /**
     * Leaves items null.
     */
    public Section(String title, int key, int type, String logo, String description, String language) {
        this.title = title;
        this.key = key;
        this.type = type;
        this.logo = logo;

        this.description = description;
        this.language = language;
    }

    /**
     * Leaves description and language null.
     */
    public Section(String title, int key, int type, String logo, ArrayList<Object> items) {
        this.title = title;
        this.key = key;
        this.type = type;
        this.logo = logo;

        this.items = items;
    }

    /**
     * Reads title then key, the same order writeToParcel writes them; other fields keep their
     * defaults.
     */
    public Section(Parcel parcel) {
        this.title = parcel.readString();
        this.key = parcel.readInt();
    }


    public String getDescription() {
        return description;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public int getKey() {
        return key;
    }

    public String getLanguage() {
        return language;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only title and key, and flags is unused; any added field needs a matching read at the
     * same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(key);
    }
}
