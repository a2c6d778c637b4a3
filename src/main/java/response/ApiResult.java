package response;

/**
 * One reply of the prayer (wish) server: its status (1 is success, any other value is the error
 * code), message and content (the "content" part as text).
 */
public class ApiResult {

    private int status;
    private String message;
    private String content;
    private String data;

    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The content's "data" where the content holds one, else the content itself. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
