package c.a.a.a;

/**
 * Stand-in for Play Billing's purchases broadcast receiver holder: the purchases listener
 * (a gets the client's own results, c_4 the receiver's) and whether the receiver is registered.
 */
public class w {
    public final i a;
    public boolean b;
    public final i c_4;

    public w(i listener) {
        a = listener;
        c_4 = listener;
    }
}
