/*
 * Holds one quiz question in public fields that the constructor fills as given. The lists are kept
 * by reference, not copied, so later changes by the caller show here. The quiz tests find the
 * right choice by comparing correctAnswer with the shown choice texts. They check category as a
 * string, for example "2".
 */
package app.model;

import java.util.ArrayList;

/**
 * One quiz question as read from the question file: its text, image name, answer choices with
 * one background name each, the 1-based index and text of the right answer, and its category.
 */
public class Question {

    public String question;

    public String image;

    public ArrayList<String> answers;

    public int correctIndex;

    public String correctAnswer;

    public String category;

    public ArrayList<String> backgrounds;

    public Question(String question, String image, ArrayList<String> answers, int correctIndex,
                    String correctAnswer, String category, ArrayList<String> backgrounds) {
        this.question = question;
        this.image = image;
        this.answers = answers;
        this.correctIndex = correctIndex;
        this.correctAnswer = correctAnswer;
        this.category = category;
        this.backgrounds = backgrounds;
    }
}
