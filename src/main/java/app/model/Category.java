/*
 * A Parcelable quiz category that is read back field by field in the order writeToParcel writes
 * them: nameKey, iconName, name, then selected as a byte.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quiz category: the string key of its title, its logo drawable name, the question_category
 * value its questions carry ("1" to "4") and whether the user selected it.
 */
public class Category implements Parcelable {

    public String nameKey;

    public String name;

    public boolean selected;

    public String iconName;

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    /**
     * The arguments follow the parcel order, with iconName second, not the order the fields are
     * declared.
     */
    public Category(String nameKey, String iconName, String name, boolean selected) {
        this.nameKey = nameKey;
        this.iconName = iconName;
        this.name = name;
        this.selected = selected;
    }

    public Category(Parcel in) {
        nameKey = in.readString();
        iconName = in.readString();
        name = in.readString();
        // Any non-zero byte means selected, the reverse of the 1 or 0 written in writeToParcel.
        selected = in.readByte() != 0;
    }

    /**
     * iconName() and getIconName() return the same field, so either can be used.
     */
    public String iconName() {
        return iconName;
    }

    public String getIconName() {
        return iconName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameKey);
        dest.writeString(iconName);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
