/*
 * Carries one answered question between screens as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and the two flags travel as single bytes.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question the user answered, as listed on the score screen: the question text, its image name,
 * the answer given, the right answer and whether the given answer was right.
 */
public class AnsweredQuestion implements Parcelable {

    public String question;

    public String iconName;

    public String givenAnswer;

    public String correctAnswer;

    public boolean correct;

    public boolean hintUsed;

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a parcel, and it
     * passes the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<AnsweredQuestion> CREATOR = new Parcelable.Creator<AnsweredQuestion>() {
        @Override
        public AnsweredQuestion createFromParcel(Parcel in) {
            return new AnsweredQuestion(in);
        }

        @Override
        public AnsweredQuestion[] newArray(int size) {
            return new AnsweredQuestion[size];
        }
    };

    public AnsweredQuestion(String question, String iconName, String givenAnswer, String correctAnswer,
                            boolean correct, boolean hintUsed) {
        this.question = question;
        this.iconName = iconName;
        this.givenAnswer = givenAnswer;
        this.correctAnswer = correctAnswer;
        this.correct = correct;
        this.hintUsed = hintUsed;
    }

    /**
     * The order must match writeToParcel: four strings, then correct, then hintUsed. A new field
     * must be added at the same place in both methods.
     */
    public AnsweredQuestion(Parcel in) {
        question = in.readString();
        iconName = in.readString();
        givenAnswer = in.readString();
        correctAnswer = in.readString();
        // Any non-zero byte counts as true, which matches the 1 or 0 written in writeToParcel.
        correct = in.readByte() != 0;
        hintUsed = in.readByte() != 0;
    }

    public boolean isCorrect() {
        return correct;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(iconName);
        dest.writeString(givenAnswer);
        dest.writeString(correctAnswer);
        dest.writeByte((byte) (correct ? 1 : 0));
        dest.writeByte((byte) (hintUsed ? 1 : 0));
    }
}
