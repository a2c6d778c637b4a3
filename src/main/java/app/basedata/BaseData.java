/*
 * Plain holder of a status code and text, with a readable string form.
 */
package app.basedata;

public class BaseData {
    int status;
    String content;
    
    @Override
    public String toString() {
        return "BaseData [status=" + status + ", content=" + content + "]";
    }
}
