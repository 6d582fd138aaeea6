// Stand-in for Material's dropdown end icon of a text field (a library internal): the click that
// the app's merged click listener hands on.
package textfield;

public class ActionHandler {
    public Runnable onClick;

    public void handleClick() {
        if (onClick != null) {
            onClick.run();
        }
    }
}
