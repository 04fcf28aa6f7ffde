/*
 * Mutable list-row model holding title, subtitle, type and image strings plus three boolean flags:
 * isCheck, showCheck and showRemoveCheck.
 */
package app.model;

public class ListItem {
    public String title;
    public String subtitle;
    public String type;
    public String image;

    public boolean isCheck;

    public boolean showCheck;

    public boolean showRemoveCheck;


    /**
     * Defaults to unchecked, with both showCheck and showRemoveCheck set to true.
     */
    public ListItem(String title, String subtitle, String type, String image) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.image = image;

        this.isCheck = false;
        this.showCheck = true;
        this.showRemoveCheck = true;
    }

    /**
     * showRemoveCheck is not a parameter; it copies showCheck, so passing showCheck=false yields
     * false for both until setShowRemoveCheck sets it separately.
     */
    public ListItem(String title, String subtitle, String type, String image, boolean isCheck, boolean showCheck) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.image = image;

        this.isCheck = isCheck;
        this.showCheck = showCheck;
        this.showRemoveCheck = showCheck;
    }

    public String getImage() {
        return image;
    }

    public String getSubTitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isShowCheck() {
        return showCheck;
    }

    public boolean isShowRemoveCheck() {
        return showRemoveCheck;
    }

    /**
     * Only isCheck and showRemoveCheck have setters; showCheck changes only through its public
     * field.
     */
    public void setCheck(boolean check) {

        this.isCheck = check;
    }

    public void setShowRemoveCheck(boolean showRemoveCheck) {
        this.showRemoveCheck = showRemoveCheck;
    }
}
