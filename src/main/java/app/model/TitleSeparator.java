/*
 * Holds a single separator title string, which stays null when built with the no-argument
 * constructor.
 */
package app.model;

public class TitleSeparator {

    public String titleSeparator;

    public TitleSeparator(){
    }

    public TitleSeparator(String title) {
        this.titleSeparator = title;
    }

    public String getTitleSeparator() {
        return titleSeparator;
    }

    public void setTitleSeparator(String title) {
        this.titleSeparator = title;
    }
}
