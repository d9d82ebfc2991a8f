// Stand-in for the Realme/OPPO OAID library's result listener (outside code, repackaged): the
// device's OAID or the error that kept it.
package repackage.rs.com.realme;

public interface IGetter {

    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
