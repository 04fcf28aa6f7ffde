/*
 * Parcelable record for one ranking entry: title, description, image, type, structure, language,
 * group, content, grade and a timestamp. Instances are built fully, partially from title, language
 * and timestamp, or rebuilt from a Parcel, and every field also has a public getter and setter.
 * writeToParcel and the Parcel constructor must agree on one fixed field order, which differs from
 * declaration order, so that a written Ranking reads back with the same values.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ranking implements Parcelable {

    /**
     * Declared first, but written and read last in the parcel.
     */
    public long timeStamp;

    public String ranksTitle;

    public String ranksDescription;

    public String ranksImage;

    public int ranksType;

    public String ranksStructure;

    public String ranksLanguage;

    public String ranksGorup;

    public String ranksContent;

    public int ranksGrade;


    /**
     * Android uses CREATOR to rebuild instances; createFromParcel delegates to the Parcel
     * constructor and newArray allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Ranking> CREATOR = new Parcelable.Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel in) {
            return new Ranking(in);
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };

    /**
     * Leaves every string null and the numeric fields zero until setters run.
     */
    public Ranking() {
    }

    public Ranking(String ranksTitle, String ranksDescription, String ranksImage, int ranksType,
                   String ranksStructure, String ranksLanguage, String ranksGorup, String ranksContent,
                   int ranksGrade, long timeStamp) {
        this.ranksTitle = ranksTitle;
        this.ranksDescription = ranksDescription;
        this.ranksImage = ranksImage;
        this.ranksType = ranksType;

        this.ranksStructure = ranksStructure;
        this.ranksLanguage = ranksLanguage;
        this.ranksGorup = ranksGorup;
        this.ranksContent = ranksContent;
        this.ranksGrade = ranksGrade;
        this.timeStamp = timeStamp;
    }

    /**
     * Sets only title, language and timestamp; the other strings stay null, and type and grade
     * stay 0.
     */
    public Ranking(String ranksTitle, String ranksLanguage, long timeStamp) {
        this.ranksTitle = ranksTitle;
        this.ranksLanguage = ranksLanguage;
        this.timeStamp = timeStamp;
    }


    /**
     * Reads must follow writeToParcel exactly: seven strings, two ints and a long in the order
     * title, description, image, type, structure, language, group, content, grade, timestamp;
     * reordering or skipping one shifts every later value into the wrong field.
     */
    public Ranking(Parcel parcel) {
        this.ranksTitle = parcel.readString();
        this.ranksDescription = parcel.readString();
        this.ranksImage = parcel.readString();
        this.ranksType = parcel.readInt();

        this.ranksStructure = parcel.readString();
        this.ranksLanguage = parcel.readString();
        this.ranksGorup = parcel.readString();
        this.ranksContent = parcel.readString();
        this.ranksGrade = parcel.readInt();
        this.timeStamp = parcel.readLong();
    }


    public String getRanksContent() {
        return ranksContent;
    }

    public String getRanksDescription() {
        return ranksDescription;
    }

    public String getRanksGorup() {
        return ranksGorup;
    }

    public int getRanksGrade() {
        return ranksGrade;
    }

    public String getRanksImage() {
        return ranksImage;
    }

    public String getRanksLanguage() {
        return ranksLanguage;
    }

    public String getRanksStructure() {
        return ranksStructure;
    }

    public String getRanksTitle() {
        return ranksTitle;
    }

    public int getRanksType() {
        return ranksType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setRanksContent(String ranksContent) {
        this.ranksContent = ranksContent;
    }

    public void setRanksDescription(String ranksDescription) {
        this.ranksDescription = ranksDescription;
    }

    public void setRanksGorup(String ranksGorup) {
        this.ranksGorup = ranksGorup;
    }

    public void setRanksGrade(int ranksGrade) {
        this.ranksGrade = ranksGrade;
    }

    public void setRanksImage(String ranksImage) {
        this.ranksImage = ranksImage;
    }

    public void setRanksLanguage(String ranksLanguage) {
        this.ranksLanguage = ranksLanguage;
    }

    public void setRanksStructure(String ranksStructure) {
        this.ranksStructure = ranksStructure;
    }

    public void setRanksTitle(String ranksTitle) {
        this.ranksTitle = ranksTitle;
    }

    public void setRanksType(int ranksType) {
        this.ranksType = ranksType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the write order here defines the format the Parcel constructor reads back,
     * so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ranksTitle);
        dest.writeString(ranksDescription);
        dest.writeString(ranksImage);
        dest.writeInt(ranksType);

        dest.writeString(ranksStructure);
        dest.writeString(ranksLanguage);
        dest.writeString(ranksGorup);

        dest.writeString(ranksContent);
        dest.writeInt(ranksGrade);
        dest.writeLong(timeStamp);
    }
}
