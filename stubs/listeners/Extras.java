/* Stand-in for XPopup (com.lxj.xpopup), which is not served: its popup callback type, under the name the code uses; no caller calls a member. */
package listeners;

public interface Extras {
}
