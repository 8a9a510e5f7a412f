// Stand-in for the Yixin SDK (im.yixin.sdk.util); only the string helper the app calls.
package im.yixin.sdk.util;

public class StringUtil {

    /** True when the text holds anything but white space. */
    public static boolean isNotBlank(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
