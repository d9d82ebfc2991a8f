// Stand-in for the Realme/OPPO OAID library's error (outside code, repackaged).
package repackage.rs.com.realme;

public class OAIDException extends Exception {

    public OAIDException(String message) {
        super(message);
    }
}
