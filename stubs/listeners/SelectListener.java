/* Stand-in for XPopup (com.lxj.xpopup), which is not served: its list-choice listener, under the name the code uses. */
package listeners;

public interface SelectListener {
    void onSelect(int position, String text);
}
