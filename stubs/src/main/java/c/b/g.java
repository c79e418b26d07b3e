// Stand-in for the JSON library the app was built against: the exception its JSON calls throw.
package c.b;

public class g extends Exception {
    public g(Throwable cause) {
        super(cause);
    }
}
